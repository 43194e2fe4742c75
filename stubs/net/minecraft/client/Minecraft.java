// Stand-in for Minecraft's net.minecraft.client.Minecraft: the integrated client.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class Minecraft {
	private static Minecraft instance;
	public final Options options = new Options();
	public final Font f_91062_ = new Font();
	private final Window window = new Window(427, 240);
	public final SoundManager soundManager = new SoundManager();
	public final GameRenderer gameRenderer;
	public LocalPlayer f_91074_;
	public ClientLevel f_91073_;
	public Screen f_91080_;
	private ClientPacketListener connection;
	private MinecraftServer server;
	public final List<String> printed = new ArrayList<>();

	public Minecraft() {
		instance = this;
		gameRenderer = new GameRenderer(this);
	}

	public static Minecraft m_91087_() {
		return instance;
	}

	public Window getWindow() {
		return window;
	}

	public SoundManager m_91106_() {
		return soundManager;
	}

	public ClientPacketListener m_91403_() {
		return connection;
	}

	public MinecraftServer getSingleplayerServer() {
		return server;
	}

	/**
	 * Always 0 in this stub, so each frame is drawn as if at the very start of a tick; the game
	 * returns the fraction of the tick that has passed.
	 */
	public float m_91296_() {
		return 0.0F;
	}

	public boolean m_91104_() {
		return f_91080_ != null && f_91080_.m_7043_();
	}

	public void m_91152_(Screen screen) {
		// Null simply clears the screen here. The game puts up the title screen when no level is
		// loaded and calls removed() on the screen being replaced.
		f_91080_ = screen;
		if (screen != null) {
			screen.init(this, window.m_85445_(), window.m_85446_());
			print("screen: " + screen.getTitle().getString());
		}
	}

	// Prints one line that reaches the player.
	public void print(String line) {
		printed.add(line);
		System.out.println(line);
	}

	public void join(MinecraftServer server, ServerPlayer player) {
		this.server = server;
		connection = new ClientPacketListener(server);
		f_91073_ = new ClientLevel(player.m_284548_());
		f_91074_ = new LocalPlayer(f_91073_, player.m_36316_());
		f_91074_.mirror(player);
		MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingIn(f_91074_));
	}

	public void leave() {
		if (f_91074_ != null)
			MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut(f_91074_));
		f_91074_ = null;
		f_91073_ = null;
		f_91080_ = null;
		connection = null;
	}

	// One client tick: the local player follows its server player (and its level), then a frame is painted.
	public void tick() {
		if (f_91074_ == null)
			return;
		MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
		ServerPlayer player = server.m_6846_().getPlayer(f_91074_.m_20148_());
		if (player != null) {
			if (player.m_284548_() != f_91073_.getServerLevel()) {
				f_91073_ = new ClientLevel(player.m_284548_());
				f_91074_.setLevel(f_91073_);
			}
			f_91074_.mirror(player);
		}
		MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
		gameRenderer.render(m_91296_());
	}
}
