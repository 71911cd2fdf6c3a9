/*
 * Turns marked white wool blocks into elevator pads for a Bukkit server. Jumping on a pad
 * teleports the player to the next pad above, and sneaking on one teleports them to the next pad
 * below. Both moves ask `main` whether a block is a pad and use breakOrNo to decide which blocks
 * the player can pass through. Placing the custom wool item registers a pad, and breaking or
 * overwriting a pad unregisters it and drops an elevator item. Right-clicking a pad opens a
 * 27-slot menu whose title encodes the pad coordinates; slot 13 sets or clears a camouflage
 * material that replaces the wool in the world. Clicks and drags that would put the elevator item
 * into a crafting grid are cancelled.
 */
package fr.dallavan.elevator;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.data.type.TrapDoor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerToggleSneakEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class ElevatorListerner implements Listener {
    /**
     * Plugin instance. It answers pad registry queries and changes (isElevator, placeElevator,
     * breakElevator), supplies items and config, parses menu titles back to locations, and owns
     * the delayed tasks.
     */
    private Elevator main;

    public ElevatorListerner(Elevator main) {
        this.main = main;
    }

    /**
     * Runs on every movement. Only an upward step larger than 0.1 block counts as a jump; for
     * example, a move from Y 64.0 to 64.42 passes, while walking on flat ground does not.
     */
    @EventHandler
    public void onJump(PlayerMoveEvent event) {
        Player player = event.getPlayer();

        //Si le joueur a sauté/c'est soulevé
        if (!(event.getFrom().getY() + 0.1 < event.getTo().getY())) return;

        // Sampling 0.25 below the position gives the block under the feet. A player standing at Y
        // 65.0 samples Y 64.75, which floors to block Y 64.
        Block b = player.getLocation().add(0, -0.25, 0).getBlock();
        //si on est sur un bloc d'ascenseur
        if (!main.isElevator(b)) return;

        // Scans at most 380 blocks straight up. The pad test runs before the passability test, so
        // a solid pad is accepted as a target. Any other impassable block met first ends the jump
        // silently, so floors between pads block travel.
        for (int y = 1; y <= 380; y++) {
            Block block = b.getRelative(0, y, 0);
            // Only the first pad found is considered. It is used only if both blocks above it are
            // passable, which gives two blocks of headroom. If they are not, the method returns
            // without moving the player and never looks at higher pads.
            if (main.isElevator(block)) {
                //alors on est sur le plateau d'un ascenseur
                //on vérifie qu'il n'y a pas de bloc au dessus la

                if (!breakOrNo(block.getRelative(0, 1, 0)) && !breakOrNo(block.getRelative(0, 2, 0))) {
                    Location loc = block.getLocation().add(0.0, 1.0, 0.0);
                    // Places the player at the centre of the block above the pad plus 1/16,
                    // keeping yaw and pitch. For a pad at (10, 70, -4), the target is (10.5,
                    // 71.0625, -3.5).
                    player.teleport(new Location(block.getWorld(), loc.getX() + 0.5, loc.getY() + 0.0625, loc.getZ() + 0.5, player.getLocation().getYaw(), player.getLocation().getPitch()));
                }
                return;
            }

            //on vérifie si le bloc est pénétrable
            if (breakOrNo(block)) return;
        }
    }

    @EventHandler
    public void onSneak(PlayerToggleSneakEvent event) {
        //si on est sur un ascenseur en état d'accroupissement
        if (!event.isSneaking()) return;

        Player player = event.getPlayer();
        Block b = player.getLocation().add(0, -0.25, 0).getBlock();
        //si on est sur un bloc d'ascenseur
        if (!main.isElevator(b)) return;

        // Scans downward and accepts only a pad at least three blocks below (y < -2). A pad one or
        // two blocks down is never a target and stops the scan unless its material is passable.
        // Unlike onJump, this path checks no headroom above the destination.
        for (int y = -1; y >= -380; y--) {
            Block block = b.getRelative(0, y, 0);
            if (main.isElevator(block) && y < -2) {
                //alors on est sur le plateau d'un ascenseur
                Location loc = block.getLocation().add(0.0, 1.0, 0.0);
                player.teleport(new Location(block.getWorld(), loc.getX() + 0.5, loc.getY() + 0.0625, loc.getZ() + 0.5, player.getLocation().getYaw(), player.getLocation().getPitch()));
                return;
            }
            //on vérifie si le bloc est pénétrable
            if (breakOrNo(block)) return;

        }
    }

    /**
     * Returns true when the block obstructs the elevator path and false when it can be passed.
     * Passable blocks are air, carpets, any trapdoor, torches, buttons, the listed plate materials
     * and snow. Each group sits in its own try, so an exception in one group only skips that
     * group's test.
     */
    public boolean breakOrNo(Block b) {
        Material m = b.getType();
        try {
            if (m == Material.AIR || m == Material.CAVE_AIR || m == Material.LEGACY_AIR) return false;
        } catch (Exception e) {
        }

        try {
            if (m == Material.BLACK_CARPET || m == Material.BLUE_CARPET || m == Material.BROWN_CARPET
                    || m == Material.CYAN_CARPET || m == Material.GRAY_CARPET || m == Material.GREEN_CARPET
                    || m == Material.LIGHT_BLUE_CARPET || m == Material.LIGHT_GRAY_CARPET || m == Material.LIME_CARPET
                    || m == Material.MAGENTA_CARPET || m == Material.MOSS_CARPET || m == Material.ORANGE_CARPET
                    || m == Material.PINK_CARPET || m == Material.PURPLE_CARPET || m == Material.RED_CARPET
                    || m == Material.WHITE_CARPET || m == Material.YELLOW_CARPET || m == Material.LEGACY_CARPET) return false;
        } catch (Exception e) {
        }

        try {
            // Matches on block data rather than material, so every trapdoor counts as passable
            // whether it is open or closed.
            if (b.getBlockData() instanceof TrapDoor) return false;
        } catch (Exception e) {
        }

        try {
            if (m == Material.TORCH || m == Material.WALL_TORCH || m == Material.REDSTONE_TORCH
                    || m == Material.REDSTONE_WALL_TORCH || m == Material.SOUL_TORCH || m == Material.SOUL_WALL_TORCH
                    || m == Material.LEGACY_TORCH || m == Material.LEGACY_REDSTONE_TORCH_ON
                    || m == Material.LEGACY_REDSTONE_TORCH_OFF) return false;
        } catch (Exception e) {
        }

        try {
            if (m == Material.ACACIA_BUTTON || m == Material.BIRCH_BUTTON || m == Material.CRIMSON_BUTTON
                    || m == Material.DARK_OAK_BUTTON || m == Material.JUNGLE_BUTTON || m == Material.OAK_BUTTON
                    || m == Material.POLISHED_BLACKSTONE_BUTTON || m == Material.SPRUCE_BUTTON
                    || m == Material.STONE_BUTTON || m == Material.WARPED_BUTTON || m == Material.LEGACY_WOOD_BUTTON
                    || m == Material.LEGACY_STONE_BUTTON) return false;
        } catch (Exception e) {
        }

        try {
            if (m == Material.ACACIA_PRESSURE_PLATE || m == Material.BIRCH_PRESSURE_PLATE
                    || m == Material.CHAINMAIL_CHESTPLATE || m == Material.CRIMSON_PRESSURE_PLATE
                    || m == Material.DARK_OAK_PRESSURE_PLATE || m == Material.HEAVY_WEIGHTED_PRESSURE_PLATE
                    || m == Material.JUNGLE_PRESSURE_PLATE || m == Material.LIGHT_WEIGHTED_PRESSURE_PLATE
                    || m == Material.OAK_PRESSURE_PLATE || m == Material.POLISHED_BLACKSTONE_PRESSURE_PLATE
                    || m == Material.SPRUCE_PRESSURE_PLATE || m == Material.STONE_PRESSURE_PLATE
                    || m == Material.WARPED_PRESSURE_PLATE) return false;
        } catch (Exception e) {
        }

        try {
            // Snow is the last passable material checked; every other material reaching this point
            // is treated as solid.
            return m != Material.SNOW;
        } catch (Exception e) {
            return true;
        }
    }

    @EventHandler
    public void onPlaceBlock(BlockPlaceEvent event) {
        // If the placed position is still registered as a pad, its entry is removed and an
        // elevator item is dropped before the new block is examined. As a result, placing an
        // elevator item there re-registers the position and also drops one.
        Block b = event.getBlock();

        if (main.isElevator(b)) {//si le bloc est un bloc d'ascenseur, on le retire
            main.breakElevator(b);
            b.getWorld().dropItemNaturally(b.getLocation(), main.getItemElevator(1));
        }

        if (!b.getType().equals(Material.WHITE_WOOL)) return;

        ItemStack it = event.getItemInHand();
        // A pad is created only from white wool placed out of a stack carrying custom model data
        // 123456789. Plain white wool places as a normal block.
        if (it != null && it.getType().equals(Material.WHITE_WOOL) && it.hasItemMeta() && it.getItemMeta().hasCustomModelData() && it.getItemMeta().getCustomModelData() == 123456789) {
            main.placeElevator(b);
        }
    }

    @EventHandler
    public void onBreakBlock(BlockBreakEvent event) {
        Block b = event.getBlock();

        if (!main.isElevator(b)) return;

        // Vanilla drops are suppressed only for uncamouflaged wool pads. A camouflaged pad still
        // drops its material, and the elevator item is added later.
        if (b.getType() == Material.WHITE_WOOL)
            event.setDropItems(false);

        final Location loc = b.getLocation();
        // Captures the type before the break so the task below can tell whether the block actually
        // changed.
        final Material typeA = b.getType();

        // Runs one tick later, after the break has been applied. If the block type is unchanged,
        // for example because the break was cancelled, the pad stays registered. Otherwise it is
        // unregistered and one elevator item is dropped at its position.
        Bukkit.getScheduler().runTaskLater(main, new Runnable() {
            @Override
            public void run() {
                Material typeB = loc.getBlock().getType();
                if (typeA == typeB) return;

                main.breakElevator(b);
                b.getWorld().dropItemNaturally(b.getLocation(), main.getItemElevator(1));
            }
        }, 1L);
    }

    /**
     * Cancels a click that would place the elevator item from the cursor into a workbench or into
     * the player's own crafting inventory. Items without meta or without custom model data pass
     * untouched.
     */
    @EventHandler
    public void onCraft(InventoryClickEvent event) {
        ItemStack it = event.getCursor();
        if (it != null) {
            if (!it.hasItemMeta()) return;

            if (!it.getItemMeta().hasCustomModelData()) return;

            if (event.getClickedInventory() == null) return;

            if (it.getItemMeta().getCustomModelData() == 123456789
                    && (event.getClickedInventory().getType().equals(InventoryType.WORKBENCH) || event.getClickedInventory().getType().equals(InventoryType.CRAFTING))) {
                event.setCancelled(true);
            }
        }
    }

    /**
     * For a drag, any target slot in a workbench cancels the drag. In the player's crafting view,
     * only drags touching raw slots 1 to 4 are cancelled; those slots are the 2x2 grid, and raw
     * slot 0 is the result slot.
     */
    @EventHandler
    public void onDrag(InventoryDragEvent event) {
        ItemStack it = event.getOldCursor();
        if (it != null) {

            if (!it.hasItemMeta()) return;

            if (!it.getItemMeta().hasCustomModelData()) return;

            if (!(it.getItemMeta().getCustomModelData() == 123456789)) return;

            if (event.getInventory().getType().equals(InventoryType.WORKBENCH))
                event.setCancelled(true);

            if (!(event.getInventory().getType().equals(InventoryType.CRAFTING)
                    && (event.getRawSlots().contains(1) || event.getRawSlots().contains(2) || event.getRawSlots().contains(3) || event.getRawSlots().contains(4)))) return;

            event.setCancelled(true);
        }
    }

    @EventHandler
    public void onInteract(PlayerInteractEvent event) {
        Player p = event.getPlayer();
        // Only right-clicks on a block are handled. Sneaking right-clicks return early, so they
        // keep their normal behaviour on a pad.
        if (event.getAction().equals(Action.RIGHT_CLICK_BLOCK)) {
            Block b = event.getClickedBlock();
            if (!main.isElevator(b)) return;

            if (p.isSneaking()) return;

            // "camouflage.active" selects who may open the menu. "yes" and "true" allow everyone,
            // "op" allows operators, "creative" allows players in creative mode, and "op-creative"
            // requires both. Any other value disables the menu.
            String t = main.getConfig().getString("camouflage.active", "yes");
            if (t.equals("yes") || t.equals("true") || t.equals("op") || t.equals("creative") || t.equals("op-creative")) {

                if (t.equals("op") && !p.isOp()) return;

                if (t.equals("creative") && p.getGameMode() != GameMode.CREATIVE) return;

                if (t.equals("op-creative") && (!p.isOp() || p.getGameMode() != GameMode.CREATIVE)) return;

                // The interaction is cancelled only once the menu is actually going to open.
                event.setCancelled(true);
                Location loc = b.getLocation();
                // The title becomes, for example, "§rElevator | 10/70/-4". onInventoryInteract and
                // onCamouflageDrag recognise the menu by its prefix, and main.getElevatorLocation
                // reads the pad position back from the title. Changing the format affects all
                // three.
                Inventory inv = Bukkit.createInventory(null, 27, "\u00a7rElevator | " + loc.getBlockX() + "/" + loc.getBlockY() + "/" + loc.getBlockZ());
                // Fills all 27 slots except slot 13 with gray panes, so slot 13 is the only slot
                // the handlers below treat as usable.
                for (int x = 0; x <= 26; x++) {
                    if (x == 13) continue;

                    inv.setItem(x, main.getItem(Material.GRAY_STAINED_GLASS_PANE, "\u00a7r\u00a7l\u00a7c", null, null, null));
                }
                // A camouflaged pad shows its current material in slot 13; for plain wool the slot
                // stays empty.
                if (!b.getType().equals(Material.WHITE_WOOL))
                    inv.setItem(13, main.getItem(b.getType(), null, null, null, null));

                p.openInventory(inv);
                p.updateInventory();
            }
        }
    }


    /**
     * Judges only the item's material, not its amount or meta. It rejects air, anything with
     * gravity, carpets, torches, buttons, plates, concrete powder, leaves, saplings, doors, snow,
     * pointed dripstone, mushrooms, the listed flowers and amethyst buds. Every other material
     * returns true.
     */
    public boolean isCamouflageAllowed(ItemStack it) {
        Material m = it.getType();

        try {
            if (m == Material.AIR || m == Material.CAVE_AIR || m == Material.LEGACY_AIR) return false;
        } catch (Exception e) {
        }

        try {
            if (m.hasGravity()) return false;
        } catch (Exception e) {
        }

        try {
            if (m == Material.BLACK_CARPET || m == Material.BLUE_CARPET || m == Material.BROWN_CARPET
                    || m == Material.CYAN_CARPET || m == Material.GRAY_CARPET || m == Material.GREEN_CARPET
                    || m == Material.LIGHT_BLUE_CARPET || m == Material.LIGHT_GRAY_CARPET || m == Material.LIME_CARPET
                    || m == Material.MAGENTA_CARPET || m == Material.MOSS_CARPET || m == Material.ORANGE_CARPET
                    || m == Material.PINK_CARPET || m == Material.PURPLE_CARPET || m == Material.RED_CARPET
                    || m == Material.WHITE_CARPET || m == Material.YELLOW_CARPET || m == Material.LEGACY_CARPET) return false;
        } catch (Exception e) {
        }

        try {
            if (m == Material.TORCH || m == Material.REDSTONE_TORCH || m == Material.SOUL_TORCH
                    || m == Material.LEGACY_TORCH) return false;
        } catch (Exception e) {
        }

        try {
            if (m == Material.ACACIA_BUTTON || m == Material.BIRCH_BUTTON || m == Material.CRIMSON_BUTTON
                    || m == Material.DARK_OAK_BUTTON || m == Material.JUNGLE_BUTTON || m == Material.OAK_BUTTON
                    || m == Material.POLISHED_BLACKSTONE_BUTTON || m == Material.SPRUCE_BUTTON
                    || m == Material.STONE_BUTTON || m == Material.WARPED_BUTTON || m == Material.LEGACY_WOOD_BUTTON
                    || m == Material.LEGACY_STONE_BUTTON) return false;
        } catch (Exception e) {
        }

        try {
            if (m == Material.ACACIA_PRESSURE_PLATE || m == Material.BIRCH_PRESSURE_PLATE
                    || m == Material.CHAINMAIL_CHESTPLATE || m == Material.CRIMSON_PRESSURE_PLATE
                    || m == Material.DARK_OAK_PRESSURE_PLATE || m == Material.HEAVY_WEIGHTED_PRESSURE_PLATE
                    || m == Material.JUNGLE_PRESSURE_PLATE || m == Material.LIGHT_WEIGHTED_PRESSURE_PLATE
                    || m == Material.OAK_PRESSURE_PLATE || m == Material.POLISHED_BLACKSTONE_PRESSURE_PLATE
                    || m == Material.SPRUCE_PRESSURE_PLATE || m == Material.STONE_PRESSURE_PLATE
                    || m == Material.WARPED_PRESSURE_PLATE) return false;
        } catch (Exception e) {
        }

        try {
            if (m == Material.BLACK_CONCRETE_POWDER || m == Material.BLUE_CONCRETE_POWDER
                    || m == Material.BROWN_CONCRETE_POWDER || m == Material.CYAN_CONCRETE_POWDER
                    || m == Material.GRAY_CONCRETE_POWDER || m == Material.GREEN_CONCRETE_POWDER
                    || m == Material.LIGHT_BLUE_CONCRETE_POWDER || m == Material.LIGHT_GRAY_CONCRETE_POWDER
                    || m == Material.LIME_CONCRETE_POWDER || m == Material.MAGENTA_CONCRETE_POWDER
                    || m == Material.ORANGE_CONCRETE_POWDER || m == Material.PINK_CONCRETE_POWDER
                    || m == Material.PURPLE_CONCRETE_POWDER || m == Material.RED_CONCRETE_POWDER
                    || m == Material.WHITE_CONCRETE_POWDER || m == Material.YELLOW_CONCRETE_POWDER
                    || m == Material.LEGACY_CONCRETE_POWDER) return false;
        } catch (Exception e) {
        }

        try {
            if (m == Material.ACACIA_LEAVES || m == Material.AZALEA_LEAVES || m == Material.BIRCH_LEAVES
                    || m == Material.DARK_OAK_LEAVES || m == Material.FLOWERING_AZALEA_LEAVES
                    || m == Material.JUNGLE_LEAVES || m == Material.OAK_LEAVES || m == Material.SPRUCE_LEAVES
                    || m == Material.LEGACY_LEAVES || m == Material.LEGACY_LEAVES_2) return false;
        } catch (Exception e) {
        }

        try {
            if (m == Material.ACACIA_SAPLING || m == Material.BAMBOO_SAPLING || m == Material.BIRCH_SAPLING
                    || m == Material.DARK_OAK_SAPLING || m == Material.JUNGLE_SAPLING || m == Material.OAK_SAPLING
                    || m == Material.SPRUCE_SAPLING || m == Material.LEGACY_SAPLING) return false;
        } catch (Exception e) {
        }

        try {
            if (m == Material.ACACIA_DOOR || m == Material.BIRCH_DOOR || m == Material.CRIMSON_DOOR
                    || m == Material.DARK_OAK_DOOR || m == Material.IRON_DOOR || m == Material.JUNGLE_DOOR
                    || m == Material.OAK_DOOR || m == Material.SPRUCE_DOOR || m == Material.WARPED_DOOR) return false;
        } catch (Exception e) {
        }

        try {
            if (m == Material.SNOW || m == Material.POINTED_DRIPSTONE || m == Material.RED_MUSHROOM
                    || m == Material.BROWN_MUSHROOM) return false;
        } catch (Exception e) {
        }

        try {
            if (m == Material.DANDELION || m == Material.POPPY || m == Material.BLUE_ORCHID || m == Material.ALLIUM
                    || m == Material.AZURE_BLUET || m == Material.ORANGE_TULIP || m == Material.PINK_TULIP
                    || m == Material.RED_TULIP || m == Material.WHITE_TULIP) return false;
        } catch (Exception e) {
        }

        try {
            if (m == Material.AMETHYST_CLUSTER || m == Material.LARGE_AMETHYST_BUD || m == Material.MEDIUM_AMETHYST_BUD
                    || m == Material.SMALL_AMETHYST_BUD) return false;
        } catch (Exception e) {
        }

        return true;
    }

    @EventHandler
    public void onInventoryInteract(InventoryClickEvent event) {
        if (!(event.getWhoClicked() instanceof Player)) return;

        Player p = (Player) event.getWhoClicked();

        // The open view's title limits this handler to the elevator menu; every other inventory is
        // ignored.
        if (!p.getOpenInventory().getTitle().startsWith("\u00a7rElevator | ")) return;

        if (event.getClickedInventory() == null) return;

        // Every click in the menu is cancelled, and slot 13 is then updated by hand. A full cursor
        // over an empty slot applies camouflage; an empty cursor over a full slot removes it. Any
        // other combination changes nothing.
        if (event.getClickedInventory().getType().equals(InventoryType.CHEST)) {
            event.setCancelled(true);
            if (event.getSlot() == 13) {
                Inventory inv = event.getClickedInventory();
                ItemStack it = event.getCursor();
                ItemStack cIt = event.getCurrentItem();
                if (it != null && it.getType() != Material.AIR) {//si il y a un item sur la souris
                    if (cIt == null || cIt.getType() == Material.AIR) {//et aucun item dans l'inventaire
                        Material type = it.getType();
                        List<String> forbiddenBlocks = main.getConfig().getStringList("camouflage.forbidden-blocks");
                        // A material is accepted as camouflage only if it is not listed in
                        // "camouflage.forbidden-blocks" (matched by its enum name), passes
                        // isCamouflageAllowed, and is neither white wool nor air.
                        if (!forbiddenBlocks.contains(type.toString()) && isCamouflageAllowed(it) && type != Material.WHITE_WOOL && type != Material.AIR) {//si il est différent des forbidden et autre
                            try {
                                // Sets the pad block to the cursor material, shows it in slot 13
                                // and takes one item off the cursor stack. If the location parse
                                // or the update throws, the catch leaves the rest of this step
                                // undone.
                                p.getWorld().getBlockAt(main.getElevatorLocation(p.getOpenInventory().getTitle(), p.getWorld())).setType(type);
                                inv.setItem(13, main.getItem(type, null, null, null, null));//pose le bloc dans l'inventaire
                                it.setAmount(it.getAmount() - 1);//enleve le bloc du curseur
                                p.getOpenInventory().setCursor(it);
                            } catch (Exception e) {
                            }
                        }
                    }
                } else if ((it == null || it.getType() == Material.AIR) && (cIt != null && cIt.getType() != Material.AIR)) {
                    //si il n'y a rien sur la souris mais qu'il y a quelque chose dans l'inventaire, alors on le remet dans la souris.
                    p.getWorld().getBlockAt(main.getElevatorLocation(p.getOpenInventory().getTitle(), p.getWorld())).setType(Material.WHITE_WOOL);
                    inv.setItem(13, null);
                    p.getOpenInventory().setCursor(cIt);
                }
            }
        } else if (event.getClickedInventory().getType().equals(InventoryType.PLAYER)) {
            // Shift-clicks from the player's inventory are cancelled so items cannot be moved into
            // the menu around the slot 13 logic.
            if (event.getClick().isShiftClick()) {
                event.setCancelled(true);
            }
        }
    }

    /**
     * Every drag in the elevator menu that touches raw slot 13 is cancelled. In a 27-slot top
     * inventory, raw slot 13 is menu slot 13.
     */
    @EventHandler
    public void onCamouflageDrag(InventoryDragEvent event) {
        if (!(event.getWhoClicked() instanceof Player)) return;

        Player p = (Player) event.getWhoClicked();

        if (!p.getOpenInventory().getTitle().startsWith("\u00a7rElevator | ")) return;

        if (!event.getRawSlots().contains(13)) return;

        Inventory inv = event.getInventory();
        event.setCancelled(true);
        // Camouflage is applied only when the first raw slot returned by the set's iterator is 13
        // and slot 13 is empty. The material must also pass the same forbidden-list and
        // isCamouflageAllowed checks used for clicks.
        if (event.getRawSlots().iterator().next() == 13) {
            if (event.getOldCursor() != null) {
                if (p.getOpenInventory().getItem(13) == null) {
                    ItemStack it = event.getOldCursor();
                    final Material type = event.getOldCursor().getType();
                    List<String> forbiddenBlocks = main.getConfig().getStringList("camouflage.forbidden-blocks");
                    if (!forbiddenBlocks.contains(type.toString()) && isCamouflageAllowed(it) && type != Material.WHITE_WOOL && type != Material.AIR) {
                        // The update is deferred by one tick, so it runs after the cancelled drag
                        // event has finished. It then changes the world block, slot 13 and the
                        // cursor as the click path does, and silently skips the update if it
                        // throws.
                        Bukkit.getScheduler().runTaskLater(main, new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    p.getWorld().getBlockAt(main.getElevatorLocation(p.getOpenInventory().getTitle(), p.getWorld())).setType(type);
                                    inv.setItem(13, main.getItem(type, null, null, null, null));
                                    it.setAmount(it.getAmount() - 1);
                                    p.getOpenInventory().setCursor(it);
                                } catch (Exception e) {
                                }
                            }
                        }, 1L);
                    }
                }
            }
        }
    }
}
