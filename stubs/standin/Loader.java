// Stand-in host: loads the mod as Forge would (dist, mod list, @Mod class, subscribers, registry and setup events); not the real code.
package standin;

import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.repository.Pack;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.common.ForgeHooks;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.AddPackFindersEvent;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;

public record Loader(IEventBus modBus, Path modRoot, Map<PackType, List<Pack>> packs,
                     Map<ResourceKey<CreativeModeTab>, List<ItemStack>> tabContents,
                     EntityRenderersEvent.RegisterRenderers renderers, RegisterParticleProvidersEvent particleProviders) {
    private static final String PACKAGE_ROOT = "dev/infiniteloop";

    public static Loader load(Dist dist, Set<String> installedMods, Consumer<IEventBus> otherMods) {
        try {
            return start(dist, installedMods, otherMods);
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e instanceof InvocationTargetException ? e.getCause() : e);
        }
    }

    public List<Path> serverDataPackRoots() {
        List<Path> roots = new ArrayList<>(List.of(modRoot));
        for (Pack pack : packs.get(PackType.SERVER_DATA)) roots.add(pack.open().root());
        return roots;
    }

    private static Loader start(Dist dist, Set<String> installedMods, Consumer<IEventBus> otherMods) throws Exception {
        ClassLoader classLoader = Loader.class.getClassLoader();
        URL toml = classLoader.getResource("META-INF/mods.toml");
        if (toml == null) throw new IllegalStateException("META-INF/mods.toml is not on the classpath");
        Path tomlPath = Path.of(toml.toURI());
        // Only the first modId match in mods.toml is used, so a second mods entry in the same file
        // is never loaded. Forge loads every mods entry.
        Matcher id = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"").matcher(Files.readString(tomlPath));
        if (!id.find()) throw new IllegalStateException("No modId in " + tomlPath);
        String modId = id.group(1);
        Path modRoot = tomlPath.getParent().getParent();

        FMLEnvironment.dist = dist;
        MinecraftForge.EVENT_BUS = new EventBus();
        ModList.setForHost(installedMods, modId, modRoot);
        ForgeRegistries.clearForHost();
        IEventBus modBus = new EventBus();

        Class<?> modClass = null;
        List<Class<?>> modClasses = List.of();
        for (URL url : Collections.list(classLoader.getResources(PACKAGE_ROOT))) {
            List<Class<?>> found = scan(Path.of(url.toURI()), classLoader);
            for (Class<?> c : found) {
                if (c.isAnnotationPresent(Mod.class) && c.getAnnotation(Mod.class).value().equals(modId)) {
                    modClass = c;
                    modClasses = found;
                }
            }
        }
        if (modClass == null) throw new IllegalStateException("No @Mod(\"" + modId + "\") class under " + PACKAGE_ROOT);
        modClass.getDeclaredConstructor(FMLJavaModLoadingContext.class).newInstance(new FMLJavaModLoadingContext(modBus));
        for (Class<?> c : modClasses) {
            Mod.EventBusSubscriber sub = c.getAnnotation(Mod.EventBusSubscriber.class);
            if (sub == null || !(sub.modid().isEmpty() || sub.modid().equals(modId)) || !Arrays.asList(sub.value()).contains(dist)) continue;
            (sub.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(c);
        }
        // Other mods are handed this mod's own bus, while in Forge each mod gets a separate mod
        // bus.
        otherMods.accept(modBus);

        Set<ResourceKey<? extends Registry<?>>> order = new LinkedHashSet<>(List.of(Registries.BLOCK, Registries.ITEM,
                Registries.ENTITY_TYPE, Registries.PARTICLE_TYPE, Registries.f_279569_, ForgeRegistries.Keys.BIOME_MODIFIER_SERIALIZERS));
        order.addAll(ForgeRegistries.registryKeys());
        for (ResourceKey<? extends Registry<?>> key : order) modBus.post(new RegisterEvent(key));

        ForgeHooks.getAttributesView().clear();
        modBus.post(new EntityAttributeCreationEvent(ForgeHooks.getAttributesView()));

        Map<ResourceKey<CreativeModeTab>, List<ItemStack>> tabContents = new LinkedHashMap<>();
        IForgeRegistry<CreativeModeTab> tabs = ForgeRegistries.registry(Registries.f_279569_);
        for (ResourceLocation tabId : tabs.getKeys()) {
            List<ItemStack> entries = new ArrayList<>();
            tabs.getValue(tabId).displayItemsForHost(entries::add);
            tabContents.put(ResourceKey.create(Registries.f_279569_, tabId), entries);
        }
        tabContents.putIfAbsent(CreativeModeTabs.f_256731_, new ArrayList<>());
        tabContents.forEach((key, entries) -> modBus.post(new BuildCreativeModeTabContentsEvent(key, entries)));

        Map<PackType, List<Pack>> packs = new EnumMap<>(PackType.class);
        for (PackType type : PackType.values()) {
            List<Pack> offered = new ArrayList<>();
            modBus.post(new AddPackFindersEvent(type, source -> source.loadPacks(offered::add)));
            packs.put(type, offered);
        }

        EntityRenderersEvent.RegisterRenderers renderers = null;
        RegisterParticleProvidersEvent particleProviders = null;
        if (dist == Dist.CLIENT) {
            modBus.post(renderers = new EntityRenderersEvent.RegisterRenderers());
            modBus.post(particleProviders = new RegisterParticleProvidersEvent());
            // FMLClientSetupEvent is the only setup event posted here, and only for CLIENT. Forge
            // also fires FMLCommonSetupEvent on both sides, and this host never posts it.
            modBus.post(new FMLClientSetupEvent());
        }
        return new Loader(modBus, modRoot, packs, tabContents, renderers, particleProviders);
    }

    private static List<Class<?>> scan(Path dir, ClassLoader classLoader) throws Exception {
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(dir)) {
            for (Path file : files.filter(f -> f.toString().endsWith(".class")).sorted().toList()) {
                String name = (PACKAGE_ROOT + "/" + dir.relativize(file)).replace(java.io.File.separatorChar, '/');
                classes.add(Class.forName(name.substring(0, name.length() - 6).replace('/', '.'), false, classLoader));
            }
        }
        return classes;
    }
}
