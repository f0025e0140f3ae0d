// Stand-in for LemonBubble (net.lemonsoft, not served by any registry): ready-made success/error bubble infos.
package net.lemonsoft.lemonbubble;

public class LemonBubble {
	public static LemonBubbleInfo getRightBubbleInfo() {
		return new LemonBubbleInfo("\u2714");
	}

	public static LemonBubbleInfo getErrorBubbleInfo() {
		return new LemonBubbleInfo("\u2716");
	}
}
