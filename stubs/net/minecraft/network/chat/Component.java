// Stand-in for Minecraft's net.minecraft.network.chat.Component.
package net.minecraft.network.chat;

/**
 * Plain text only, with no style or siblings as in Minecraft.
 */
public interface Component {
	String getString();

	static MutableComponent m_237113_(String text) {
		return new MutableComponent(text);
	}
}
