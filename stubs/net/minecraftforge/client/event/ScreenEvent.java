// Stand-in for Forge's ScreenEvent, so the mod can run here; not the real code.
package net.minecraftforge.client.event;

import java.util.Collections;
import java.util.List;

import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.Screen;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

public class ScreenEvent extends Event {
    private final Screen screen;

    public ScreenEvent(Screen screen) {
        this.screen = screen;
    }

    public Screen getScreen() {
        return screen;
    }

    @Cancelable
    public static class Opening extends ScreenEvent {
        private final Screen newScreen;

        public Opening(Screen currentScreen, Screen newScreen) {
            super(currentScreen);
            this.newScreen = newScreen;
        }

        public Screen getNewScreen() {
            return newScreen;
        }
    }

    public static class Init extends ScreenEvent {
        protected Init(Screen screen) {
            super(screen);
        }

        /**
         * A read-only view over the screen's own children list, so removals made through
         * removeListener show up in it.
         */
        public List<GuiEventListener> getListenersList() {
            return Collections.unmodifiableList(getScreen().children);
        }

        /**
         * Unlike Forge's event, there is no matching addListener here.
         */
        public void removeListener(GuiEventListener listener) {
            getScreen().children.remove(listener);
        }

        public static class Post extends Init {
            public Post(Screen screen) {
                super(screen);
            }
        }
    }
}
