// Stand-in for Minecraft's net.minecraft.client.main.Main: a singleplayer host that loads the mod and reads console lines.
package net.minecraft.client.main;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.CommandDispatcher;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Constructor;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.Bootstrap;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.WrittenBookContent;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.entity.SignBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.level.BlockEvent;
import net.neoforged.neoforge.event.server.ServerStartingEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

/**
 * Runs a server and a client in one process, unlike Minecraft's client Main, which parses named
 * launch options and opens the game window. It loads the mod and logs in an operator player. It
 * then feeds console lines to handle until input ends or a line reads stop, and saves the world.
 * Its other members have no counterpart there.
 */
public class Main {
    private static boolean loaded;
    public final MinecraftServer server;
    private final Minecraft mc = Minecraft.getInstance();
    private ServerPlayer player;
    private String lastRender = "";

    public Main(Path runDir, long seed, String playerName) throws Exception {
        loadMods(runDir);
        server = new MinecraftServer(runDir, seed);
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(server.getCommands().getDispatcher()));
        server.overworld().load();
        NeoForge.EVENT_BUS.post(new ServerStartingEvent());
        mc.level = server.overworld();
        login(playerName, true);
    }

    public static void main(String[] args) throws Exception {
        // Takes the player name, then the seed, as plain positional arguments, defaulting to Steve
        // and 1.
        Main host = new Main(Path.of("run"), args.length > 1 ? Long.parseLong(args[1]) : 1L, args.length > 0 ? args[0] : "Steve");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("stop"); ) {
            try {
                host.handle(line.stripLeading());
            } catch (NumberFormatException e) {
                System.out.println("[host] cannot read a number in: " + line);
            } catch (ArrayIndexOutOfBoundsException e) {
                System.out.println("[host] missing argument in: " + line);
            } catch (IllegalArgumentException e) {
                System.out.println("[host] " + e.getMessage());
            }
        }
        host.stop();
    }

    // FML's part: find the mod's @Mod and @EventBusSubscriber classes, build the mod bus, construct and register.
    private static void loadMods(Path runDir) throws Exception {
        // The static flag limits bootstrap and mod construction to once per JVM, even if several
        // Main objects are created.
        if (loaded) return;
        loaded = true;
        Bootstrap.bootStrap();
        IEventBus modBus = BusBuilder.builder().build();
        Path root = Path.of(Main.class.getResource("/META-INF/neoforge.mods.toml").toURI()).getParent().getParent();
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path f : (Iterable<Path>) files.filter(p -> p.toString().endsWith(".class"))::iterator) {
                String name = root.relativize(f).toString().replace('/', '.').replaceAll("\\.class$", "");
                classes.add(Class.forName(name, false, Main.class.getClassLoader()));
            }
        }
        Map<String, ModContainer> containers = new HashMap<>();
        for (Class<?> c : classes) {
            Mod mod = c.getAnnotation(Mod.class);
            if (mod == null || !List.of(mod.dist()).contains(Dist.CLIENT)) continue;
            ModContainer container = containers.computeIfAbsent(mod.value(),
                    id -> new ModContainer(id, modBus, runDir.resolve("config")));
            // Uses the first public constructor; each parameter gets the mod bus, Dist.CLIENT, or,
            // for any other type, the ModContainer for the mod id.
            Constructor<?> ctor = c.getConstructors()[0];
            Object[] params = new Object[ctor.getParameterCount()];
            for (int i = 0; i < params.length; i++) {
                Class<?> t = ctor.getParameterTypes()[i];
                params[i] = t == IEventBus.class ? modBus : t == Dist.class ? Dist.CLIENT : container;
            }
            ctor.newInstance(params);
        }
        for (Class<?> c : classes) {
            EventBusSubscriber sub = c.getAnnotation(EventBusSubscriber.class);
            if (sub == null || !List.of(sub.value()).contains(Dist.CLIENT)) continue;
            (sub.bus() == EventBusSubscriber.Bus.MOD ? modBus : NeoForge.EVENT_BUS).register(c);
        }
        modBus.post(new RegisterEvent(Registries.ENTITY_TYPE));
        modBus.post(new RegisterEvent(Registries.ITEM));
        modBus.post(new RegisterEvent(Registries.SOUND_EVENT));
        modBus.post(new EntityAttributeCreationEvent(DefaultAttributes.SUPPLIERS));
        modBus.post(new FMLCommonSetupEvent());
        modBus.post(new RegisterPayloadHandlersEvent());
        modBus.post(new EntityRenderersEvent.RegisterLayerDefinitions());
        modBus.post(new EntityRenderersEvent.RegisterRenderers());
    }

    private void login(String name, boolean op) {
        GameProfile profile = new GameProfile(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), name);
        if (op) server.getPlayerList().op(profile);
        ServerPlayer joined = server.getPlayerList().placeNewPlayer(profile);
        // A joining player takes control only if no player is controlled, or the current one was
        // removed or has left the list.
        if (joined != null && (player == null || player.isRemoved() || !server.getPlayerList().getPlayers().contains(player))) {
            setPlayer(joined);
        }
    }

    private void setPlayer(ServerPlayer p) {
        player = p;
        mc.player = p;
    }

    public void stop() throws Exception {
        server.saveAll();
        System.out.println("[host] world saved");
    }

    public void handle(String line) throws Exception {
        if (line.isBlank() || line.startsWith("#")) return;
        String[] a = line.split("\\s+");
        ServerLevel level = server.overworld();
        if (player == null && !List.of("console", "tick", "join", "as", "block", "entities", "title", "screenshot").contains(a[0])) {
            System.out.println("[host] no player online");
            return;
        }
        switch (a[0]) {
            // substring(8) skips "console" and the character after it, so "console say hi" runs
            // "say hi" from the server source.
            case "console" -> server.getCommands().performPrefixedCommand(server.createCommandSourceStack(), line.substring(8));
            case "complete" -> {
                CommandDispatcher<CommandSourceStack> d = server.getCommands().getDispatcher();
                String input = line.substring(line.indexOf('/') + 1);
                System.out.println("[complete] " + d.getCompletionSuggestions(d.parse(input, player.createCommandSourceStack())).join().getList());
            }
            case "tick" -> {
                for (int i = a.length > 1 ? Integer.parseInt(a[1]) : 1; i > 0; i--) tick();
            }
            case "join" -> login(a[1], false);
            case "leave" -> {
                ServerPlayer p = server.getPlayerList().getPlayerByName(a[1]);
                if (p != null) server.getPlayerList().remove(p);
            }
            case "as" -> {
                ServerPlayer p = server.getPlayerList().getPlayerByName(a[1]);
                if (p == null) throw new IllegalArgumentException(a[1] + " is not online");
                setPlayer(p);
            }
            case "pos" -> player.moveTo(d(a[1]), d(a[2]), d(a[3]), a.length > 5 ? (float) d(a[4]) : player.getYRot(),
                    a.length > 5 ? (float) d(a[5]) : player.getXRot());
            case "walk" -> player.walkTo(d(a[1]), d(a[2]));
            case "look" -> {
                double dx = d(a[1]) - player.getX(), dy = d(a[2]) - player.getEyePosition().y, dz = d(a[3]) - player.getZ();
                // Yaw is atan2(-dx, dz) in degrees: a target at +z gives 0 and one at -x gives 90.
                // Pitch comes out negative when the target is above the eyes.
                player.setYRot((float) Math.toDegrees(Math.atan2(-dx, dz)));
                player.setXRot((float) -Math.toDegrees(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz))));
            }
            case "break" -> {
                BlockPos pos = pos(a, 1);
                if (!NeoForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level, pos, level.getBlockState(pos), player)).isCanceled()) {
                    level.destroyBlock(pos, true);
                }
            }
            case "place" -> {
                BlockPos pos = pos(a, 2);
                BlockState state = get(BuiltInRegistries.BLOCK, a[1]).defaultBlockState();
                BlockState old = level.getBlockState(pos);
                level.setBlock(pos, state, 3);
                // The block is placed before the event is posted; a cancelled event puts the
                // previous state back.
                if (NeoForge.EVENT_BUS.post(new BlockEvent.EntityPlaceEvent(pos, state, player)).isCanceled()) level.setBlock(pos, old, 3);
            }
            case "give" -> hand(get(BuiltInRegistries.ITEM, a[1]), a.length > 2 ? Integer.parseInt(a[2]) : 1);
            case "use" -> {
                if (!NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickItem(player, InteractionHand.MAIN_HAND)).isCanceled()) {
                    player.getMainHandItem().getItem().use(level, player, InteractionHand.MAIN_HAND);
                }
            }
            case "useon" -> player.getMainHandItem().getItem().useOn(
                    new UseOnContext(player, InteractionHand.MAIN_HAND, new BlockHitResult(false, pos(a, 1))));
            case "interact" -> {
                if (!(entity(a[1]) instanceof LivingEntity target)) throw new IllegalArgumentException("Entity " + a[1] + " is not alive");
                ItemStack stack = player.getMainHandItem();
                int count = stack.getCount();
                InteractionResult result = stack.getItem().interactLivingEntity(stack, player, target, InteractionHand.MAIN_HAND);
                if (result.consumesAction() && player.isCreative()) stack.setCount(count);
                if (stack.isEmpty()) player.getInventory().setItem(player.getInventory().selected, ItemStack.EMPTY);
                System.out.println("[host] " + result);
            }
            case "attack" -> player.attack(entity(a[1]));
            case "summon" -> {
                Entity e = get(BuiltInRegistries.ENTITY_TYPE, a[1]).create(level);
                e.moveTo(d(a[2]), d(a[3]), d(a[4]));
                level.addFreshEntity(e);
                System.out.println("[host] summoned " + e);
            }
            case "craft" -> craft(ResourceLocation.parse(a[1]));
            case "sleep" -> player.startSleeping(player.blockPosition());
            case "wake" -> player.stopSleeping();
            case "sneak" -> player.setShiftKeyDown(a[1].equals("on"));
            case "sprint" -> player.setSprinting(a[1].equals("on"));
            case "gamemode" -> player.setGameMode(GameType.byName(a[1]));
            case "hurt" -> player.hurt(new DamageSource("generic", null), Float.parseFloat(a[1]));
            case "block" -> {
                BlockPos pos = pos(a, 1);
                String sign = level.getBlockEntity(pos) instanceof SignBlockEntity s ? " \"" + s.getFrontText() + "\"" : "";
                System.out.println("[host] " + pos + ": " + level.getBlockState(pos) + sign);
            }
            case "entities" -> level.getAllEntities().forEach(e -> {
                CompoundTag tag = e.saveWithId();
                List.of("id", "UUID", "X", "Y", "Z", "YRot", "XRot").forEach(tag.getAllKeys()::remove);
                String data = tag.toString();
                for (ServerPlayer p : server.getPlayerList().getPlayers()) {
                    data = data.replace(p.getUUID().toString(), p.getGameProfile().getName());
                }
                System.out.println("[host] " + e + " \"" + e.getName().getString() + "\" " + data);
            });
            case "inventory" -> {
                for (int i = 0; i <= 40; i++) {
                    ItemStack s = player.getInventory().getItem(i);
                    if (s.isEmpty()) continue;
                    WrittenBookContent book = s.get(DataComponents.WRITTEN_BOOK_CONTENT);
                    System.out.println("[host] slot " + i + ": " + s + " (" + s.getHoverName().getString() + ")" + (book == null ? "" : " \"" + book.title().raw()
                            + "\" by " + book.author() + ", " + book.pages().size() + " pages"));
                    for (int p = 0; book != null && p < book.pages().size(); p++) {
                        System.out.println("  page " + (p + 1) + ": " + book.pages().get(p).raw().getString().replace("\n", "\n    "));
                    }
                }
            }
            case "title" -> mc.setScreen(new TitleScreen());
            case "screenshot" -> {
                mc.screenshot(server.getServerDirectory().resolve(a[1]));
                System.out.println("[host] screenshot " + a[1]);
            }
            default -> {
                if (line.startsWith("/")) {
                    server.getCommands().performPrefixedCommand(player.createCommandSourceStack(), line);
                } else {
                    System.out.println("[host] unknown line: " + line);
                }
            }
        }
        level.flushReports();
    }

    private void tick() {
        server.tickServer();
        // A controlled player who is no longer listed is dropped after each server tick. The
        // client's render text is printed only when it differs from the last tick's.
        if (player != null && !server.getPlayerList().getPlayers().contains(player)) setPlayer(null);
        mc.tick();
        String render = mc.render(0.0F).toString();
        if (!render.equals(lastRender)) System.out.println("[render] " + render);
        lastRender = render;
    }

    /**
     * Takes the first recipe JSON, in a folder named recipe under any data resource, whose result
     * id matches. Each non-space pattern character counts as one of its keyed item, so rows "##"
     * and "##" need four. It checks the 36 main slots, then removes the items and adds the result
     * count.
     */
    private void craft(ResourceLocation result) throws Exception {
        for (URL url : Collections.list(Main.class.getClassLoader().getResources("data"))) {
            try (Stream<Path> files = Files.walk(Path.of(url.toURI()))) {
                for (Path f : (Iterable<Path>) files.filter(p -> p.getParent().endsWith("recipe"))::iterator) {
                    JsonObject recipe;
                    try (Reader r = Files.newBufferedReader(f)) {
                        recipe = new Gson().fromJson(r, JsonObject.class);
                    }
                    JsonObject out = recipe.getAsJsonObject("result");
                    if (!out.get("id").getAsString().equals(result.toString())) continue;
                    Map<Item, Integer> need = new HashMap<>();
                    recipe.getAsJsonArray("pattern").forEach(row -> row.getAsString().chars().filter(c -> c != ' ').forEach(c ->
                            need.merge(get(BuiltInRegistries.ITEM, recipe.getAsJsonObject("key").getAsJsonObject(String.valueOf((char) c)).get("item").getAsString()), 1, Integer::sum)));
                    for (Map.Entry<Item, Integer> e : need.entrySet()) {
                        int have = 0;
                        for (int i = 0; i < 36; i++) {
                            if (player.getInventory().getItem(i).getItem() == e.getKey()) have += player.getInventory().getItem(i).getCount();
                        }
                        if (have < e.getValue()) {
                            System.out.println("[craft] not enough " + BuiltInRegistries.ITEM.getKey(e.getKey()) + " for " + result);
                            return;
                        }
                    }
                    need.forEach((item, n) -> {
                        for (int i = 0; i < 36 && n > 0; i++) {
                            ItemStack s = player.getInventory().getItem(i);
                            if (s.getItem() != item) continue;
                            int taken = Math.min(n, s.getCount());
                            s.shrink(taken);
                            n -= taken;
                            if (s.isEmpty()) player.getInventory().setItem(i, ItemStack.EMPTY);
                        }
                    });
                    hand(get(BuiltInRegistries.ITEM, result.toString()), out.has("count") ? out.get("count").getAsInt() : 1);
                    System.out.println("[craft] " + result);
                    return;
                }
            }
        }
        System.out.println("[craft] no recipe for " + result);
    }

    // the item goes into the inventory and, if it is on the hotbar, into the player's hand
    private void hand(Item item, int count) {
        player.getInventory().add(new ItemStack(item, count));
        // Counting down from 8 selects the lowest hotbar slot holding the item; with the item in
        // slots 2 and 5, slot 2 is selected.
        for (int i = 8; i >= 0; i--) {
            if (player.getInventory().getItem(i).getItem() == item) player.getInventory().selected = i;
        }
    }

    private Entity entity(String id) {
        for (Entity e : server.overworld().getAllEntities()) {
            if (String.valueOf(e.getId()).equals(id)) return e;
        }
        throw new IllegalArgumentException("No entity " + id);
    }

    private static <T> T get(Registry<T> registry, String id) {
        T value = registry.get(ResourceLocation.parse(id));
        if (value == null) throw new IllegalArgumentException("unknown " + id);
        return value;
    }

    private static BlockPos pos(String[] a, int i) {
        return BlockPos.containing(d(a[i]), d(a[i + 1]), d(a[i + 2]));
    }

    private static double d(String s) {
        return Double.parseDouble(s);
    }
}
