/*
 * Shows a control panel of buttons built from a BackroomsConfigSnapshot and turns each press into
 * a key/value packet to the server, without changing the local snapshot. Labels are fixed when
 * refreshWidgets builds the buttons, so a change appears only after openOrRefresh or setSnapshot
 * supplies a new snapshot and the buttons are rebuilt. Numeric settings cycle through preset
 * tables: the code finds the preset nearest to the current value and steps to the next one.
 * m_88315_ draws the frame and section headings at offsets that must line up with the rows placed
 * in refreshWidgets.
 */
package net.mcreator.backroomslifeform.client.screen;

import java.util.Locale;

import net.mcreator.backroomslifeform.BackroomsLifeformMod;
import net.mcreator.backroomslifeform.config.BackroomsConfigSnapshot;
import net.mcreator.backroomslifeform.config.BackroomsDifficulty;
import net.mcreator.backroomslifeform.network.ServerBackroomsConfigActionPacket;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class BackroomsConfigScreen extends Screen {
	/**
	 * Preset cycles for the three numeric buttons. Each array must be non-empty, because the next
	 * index is taken modulo its length, and a current value that is not on the list first snaps to
	 * its nearest preset.
	 */
	private static final double[] SPAWN_RATE_PRESETS = new double[] {0.5D, 0.75D, 1.0D, 1.25D, 1.5D, 2.0D};
	private static final int[] MIN_DELAY_PRESETS = new int[] {15, 25, 35, 50, 70, 90, 120};
	private static final int[] MAX_DELAY_PRESETS = new int[] {45, 60, 90, 110, 140, 180, 240, 300};

	/**
	 * Replaced whole by setSnapshot; the button lambdas read this field at press time, not when
	 * they are created.
	 */
	private BackroomsConfigSnapshot snapshot;

	public BackroomsConfigScreen(BackroomsConfigSnapshot snapshot) {
		super(Component.m_237113_("Backrooms Control Panel"));
		this.snapshot = snapshot;
	}

	/**
	 * Updates an open config screen in place and keeps that instance. When f_91080_ holds no
	 * config screen, a new one is passed to m_91152_ only if forceOpen is true; otherwise the
	 * snapshot is dropped.
	 */
	public static void openOrRefresh(BackroomsConfigSnapshot snapshot, boolean forceOpen) {
		Minecraft minecraft = Minecraft.m_91087_();
		if (minecraft == null)
			return;

		if (minecraft.f_91080_ instanceof BackroomsConfigScreen screen) {
			screen.setSnapshot(snapshot);
		} else if (forceOpen) {
			minecraft.m_91152_(new BackroomsConfigScreen(snapshot));
		}
	}

	/**
	 * Rebuilds the buttons right away, since each label is captured from the snapshot when its
	 * button is created.
	 */
	public void setSnapshot(BackroomsConfigSnapshot snapshot) {
		this.snapshot = snapshot;
		this.refreshWidgets();
	}

	@Override
	protected void m_7856_() {
		this.refreshWidgets();
	}

	/**
	 * Lays out a 386 by 410 panel centred on the screen; for example, a width of 854 gives left =
	 * 234. Two 170-wide columns with a 14-pixel gap start 18 in, so the second column begins 184
	 * to the right of the first. Rows step 24 inside a group and 36 between groups, which puts
	 * rows at top+42, 66, 102, 138, 162, 186, 222, 246, 270, 294 and 318; the headings in m_88315_
	 * sit 10 above the first row of each group.
	 */
	private void refreshWidgets() {
		this.m_169413_();
		int panelWidth = 386;
		int panelHeight = 410;
		int left = (this.f_96543_ - panelWidth) / 2;
		int top = (this.f_96544_ - panelHeight) / 2;
		int widgetWidth = 170;
		int gap = 14;
		int column1X = left + 18;
		int column2X = column1X + widgetWidth + gap;
		int y = top + 42;

		// Each button sends a requested state instead of setting it locally; the difficulty button
		// sends the id of difficulty().next().
		this.m_142416_(this.makeButton(column1X, y, widgetWidth, difficultyLabel(), button -> this.sendAction("difficulty", this.snapshot.difficulty().next().id())));
		// The spawn rate goes out as a two-decimal string; for example, a current 1.1 is nearest
		// to 1.0, so "1.25" is sent.
		this.m_142416_(this.makeButton(column2X, y, widgetWidth, spawnRateLabel(), button -> this.sendAction("spawn_rate", formatRate(nextDouble(this.snapshot.spawnRate(), SPAWN_RATE_PRESETS)))));
		y += 24;
		// Delays are sent as plain integers; for example, a current 30 ties between 25 and 35, the
		// earlier one wins, and 35 is sent.
		this.m_142416_(this.makeButton(column1X, y, widgetWidth, minDelayLabel(), button -> this.sendAction("min_event_delay_seconds", Integer.toString(nextInt(this.snapshot.minEventDelaySeconds(), MIN_DELAY_PRESETS)))));
		this.m_142416_(this.makeButton(column2X, y, widgetWidth, maxDelayLabel(), button -> this.sendAction("max_event_delay_seconds", Integer.toString(nextInt(this.snapshot.maxEventDelaySeconds(), MAX_DELAY_PRESETS)))));

		y += 36;
		// Each toggle sends the negation of the current snapshot value as "true" or "false".
		this.m_142416_(this.makeButton(column1X, y, widgetWidth, toggleLabel("Backrooms Level", this.snapshot.backroomsLevel()), button -> this.sendAction("backrooms_level", Boolean.toString(!this.snapshot.backroomsLevel()))));
		y += 36;
		this.m_142416_(this.makeButton(column1X, y, widgetWidth, toggleLabel("Stamina", this.snapshot.stamina()), button -> this.sendAction("stamina", Boolean.toString(!this.snapshot.stamina()))));
		y += 24;
		this.m_142416_(this.makeButton(column1X, y, widgetWidth, toggleLabel("Sanity", this.snapshot.sanity()), button -> this.sendAction("sanity", Boolean.toString(!this.snapshot.sanity()))));
		this.m_142416_(this.makeButton(column2X, y, widgetWidth, toggleLabel("Screen Shake", this.snapshot.screenShake()), button -> this.sendAction("screen_shake", Boolean.toString(!this.snapshot.screenShake()))));
		y += 24;
		this.m_142416_(this.makeButton(column1X, y, widgetWidth, toggleLabel("Jumpscares", this.snapshot.jumpscare()), button -> this.sendAction("jumpscare", Boolean.toString(!this.snapshot.jumpscare()))));
		this.m_142416_(this.makeButton(column2X, y, widgetWidth, toggleLabel("Sanity Lines", this.snapshot.sanityRedLines()), button -> this.sendAction("sanity_red_lines", Boolean.toString(!this.snapshot.sanityRedLines()))));

		y += 36;
		this.m_142416_(this.makeButton(column1X, y, widgetWidth, toggleLabel("Partygoer", this.snapshot.partygoer()), button -> this.sendAction("partygoer", Boolean.toString(!this.snapshot.partygoer()))));
		this.m_142416_(this.makeButton(column2X, y, widgetWidth, toggleLabel("Partygoer Stalker", this.snapshot.partygoerStalker()), button -> this.sendAction("partygoer_stalker", Boolean.toString(!this.snapshot.partygoerStalker()))));
		y += 24;
		this.m_142416_(this.makeButton(column1X, y, widgetWidth, toggleLabel("Partygoer Horde", this.snapshot.partygoerHorde()), button -> this.sendAction("partygoer_horde", Boolean.toString(!this.snapshot.partygoerHorde()))));
		this.m_142416_(this.makeButton(column2X, y, widgetWidth, toggleLabel("Partygoer Cake", this.snapshot.partygoerCake()), button -> this.sendAction("partygoer_cake", Boolean.toString(!this.snapshot.partygoerCake()))));

		y += 24;
		this.m_142416_(this.makeButton(column1X, y, widgetWidth, toggleLabel("Hound", this.snapshot.hound()), button -> this.sendAction("hound", Boolean.toString(!this.snapshot.hound()))));
		y += 24;
		this.m_142416_(this.makeButton(column1X, y, widgetWidth, toggleLabel("Smiler", this.snapshot.smiler()), button -> this.sendAction("smiler", Boolean.toString(!this.snapshot.smiler()))));
		this.m_142416_(this.makeButton(column2X, y, widgetWidth, toggleLabel("Skinstealer Watch", this.snapshot.skinstealerWatch()), button -> this.sendAction("skinstealer_watch", Boolean.toString(!this.snapshot.skinstealerWatch()))));
		y += 24;
		this.m_142416_(this.makeButton(column1X, y, widgetWidth, toggleLabel("Skinstealer Attack", this.snapshot.skinstealerAttack()), button -> this.sendAction("skinstealer_attack", Boolean.toString(!this.snapshot.skinstealerAttack()))));
		this.m_142416_(this.makeButton(column2X, y, widgetWidth, toggleLabel("Bone Thief", this.snapshot.boneThief()), button -> this.sendAction("bone_thief", Boolean.toString(!this.snapshot.boneThief()))));

		// Close is centred: 160 wide at left + (386 - 160) / 2 = left + 113, and 30 above the
		// bottom edge of the panel.
		this.m_142416_(Button.m_253074_(Component.m_237113_("Close"), button -> this.m_7379_()).m_252987_(left + (panelWidth - 160) / 2, top + panelHeight - 30, 160, 20).m_253136_());
	}

	private Button makeButton(int x, int y, int width, Component label, Button.OnPress onPress) {
		// Every button is 20 pixels high, which leaves 4 pixels between rows that step by 24.
		return Button.m_253074_(label, onPress).m_252987_(x, y, width, 20).m_253136_();
	}

	/**
	 * The local snapshot is not touched here; labels change only when a new snapshot reaches
	 * setSnapshot.
	 */
	private void sendAction(String key, String value) {
		BackroomsLifeformMod.PACKET_HANDLER.sendToServer(new ServerBackroomsConfigActionPacket(key, value));
	}

	private Component difficultyLabel() {
		return Component.m_237113_("Difficulty: " + this.snapshot.difficulty().displayName());
	}

	private Component spawnRateLabel() {
		return Component.m_237113_("Spawn Rate: " + formatRate(this.snapshot.spawnRate()) + "x");
	}

	private Component minDelayLabel() {
		return Component.m_237113_("Min Delay: " + this.snapshot.minEventDelaySeconds() + "s");
	}

	private Component maxDelayLabel() {
		return Component.m_237113_("Max Delay: " + this.snapshot.maxEventDelaySeconds() + "s");
	}

	private Component toggleLabel(String label, boolean enabled) {
		return Component.m_237113_(label + ": " + (enabled ? "ON" : "OFF"));
	}

	/**
	 * Locale.ROOT keeps a dot as the decimal separator whatever the default locale is, so 0.5
	 * always becomes "0.50", both in the label and in the value sent.
	 */
	private static String formatRate(double rate) {
		return String.format(Locale.ROOT, "%.2f", rate);
	}

	// Cycles to the preset after the one closest to the current value, wrapping around
	private static double nextDouble(double current, double[] presets) {
		// For example, 2.0 is at index 5, and (5 + 1) % 6 wraps around to index 0, giving 0.5.
		return presets[(nearestIndex(current, presets) + 1) % presets.length];
	}

	private static int nextInt(int current, int[] presets) {
		// The same cycle for integer presets: a max delay of 300 is at index 7 and wraps around to
		// 45.
		return presets[(nearestIndex(current, presets) + 1) % presets.length];
	}

	/**
	 * Linear scan that keeps only a strictly smaller distance, so on a tie the lower index wins;
	 * an empty array returns 0.
	 */
	private static int nearestIndex(double current, double[] presets) {
		int bestIndex = 0;
		double bestDistance = Double.MAX_VALUE;
		for (int i = 0; i < presets.length; i++) {
			double distance = Math.abs(presets[i] - current);
			if (distance < bestDistance) {
				bestDistance = distance;
				bestIndex = i;
			}
		}
		return bestIndex;
	}

	/**
	 * Integer twin of the double version with the same tie rule; 30 against 25 and 35 picks 25.
	 */
	private static int nearestIndex(int current, int[] presets) {
		int bestIndex = 0;
		int bestDistance = Integer.MAX_VALUE;
		for (int i = 0; i < presets.length; i++) {
			int distance = Math.abs(presets[i] - current);
			if (distance < bestDistance) {
				bestDistance = distance;
				bestIndex = i;
			}
		}
		return bestIndex;
	}

	@Override
	public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
		this.m_280273_(guiGraphics);
		// Must match the panel size in refreshWidgets, or the frame and headings drift away from
		// the buttons.
		int panelWidth = 386;
		int panelHeight = 410;
		int left = (this.f_96543_ - panelWidth) / 2;
		int top = (this.f_96544_ - panelHeight) / 2;

		// A backdrop across the whole screen comes first, then the panel body, a header strip from
		// top+1 to top+32, and four one-pixel fills that form the border.
		guiGraphics.m_280024_(0, 0, this.f_96543_, this.f_96544_, 0xD10A0D12, 0xEA120608);
		guiGraphics.m_280509_(left, top, left + panelWidth, top + panelHeight, 0xEE13161D);
		guiGraphics.m_280509_(left + 1, top + 1, left + panelWidth - 1, top + 32, 0xFF1E2430);
		guiGraphics.m_280509_(left, top, left + panelWidth, top + 1, 0xFF6D1D24);
		guiGraphics.m_280509_(left, top + panelHeight - 1, left + panelWidth, top + panelHeight, 0xFF6D1D24);
		guiGraphics.m_280509_(left, top, left + 1, top + panelHeight, 0xFF6D1D24);
		guiGraphics.m_280509_(left + panelWidth - 1, top, left + panelWidth, top + panelHeight, 0xFF6D1D24);

		guiGraphics.m_280653_(this.f_96547_, this.f_96539_, this.f_96543_ / 2, top + 11, 0xFFF6E9E9);
		guiGraphics.m_280653_(this.f_96547_, Component.m_237113_("Live server-side terror settings"), this.f_96543_ / 2, top + 22, 0xFFCCB0B5);

		guiGraphics.m_280614_(this.f_96547_, Component.m_237113_("Pressure"), left + 18, top + 32, 0xFFE8C57A, false);
		guiGraphics.m_280614_(this.f_96547_, Component.m_237113_("Backrooms Level"), left + 18, top + 92, 0xFFE8C57A, false);
		guiGraphics.m_280614_(this.f_96547_, Component.m_237113_("Systems"), left + 18, top + 128, 0xFFE8C57A, false);
		guiGraphics.m_280614_(this.f_96547_, Component.m_237113_("Entities"), left + 18, top + 212, 0xFFE8C57A, false);

		// Exhaustive switch over the four difficulties with no default, so adding a difficulty
		// constant fails to compile until a hint is added here.
		String hint = switch (this.snapshot.difficulty()) {
			case CALM -> "Less frequent events and lighter fear effects.";
			case NORMAL -> "Recommended pressure for regular play.";
			case NIGHTMARE -> "Faster events and stronger panic effects.";
			case ABYSS -> "Maximum pressure with relentless encounters.";
		};
		// The hint sits at top+366, between the last button row, which ends at top+338, and the
		// Close button at top+380.
		guiGraphics.m_280653_(this.f_96547_, Component.m_237113_(hint), this.f_96543_ / 2, top + panelHeight - 44, 0xFFB8BDC7);
		guiGraphics.m_280653_(this.f_96547_, Component.m_237113_("Every button applies instantly while cheats are enabled."), this.f_96543_ / 2, top + panelHeight - 14, 0xFF8C919A);

		// Called last so the buttons are drawn over the panel fills and text.
		super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
	}

	@Override
	public boolean m_7043_() {
		return false;
	}
}
