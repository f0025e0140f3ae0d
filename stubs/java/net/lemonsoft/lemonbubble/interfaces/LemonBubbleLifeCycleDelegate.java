// Stand-in for LemonBubble's life-cycle delegate (not served by any registry).
package net.lemonsoft.lemonbubble.interfaces;

import net.lemonsoft.lemonbubble.LemonBubbleInfo;
import net.lemonsoft.lemonbubble.LemonBubbleView;

public interface LemonBubbleLifeCycleDelegate {
	void alreadyHide(LemonBubbleView bubbleView, LemonBubbleInfo bubbleInfo);

	class Adapter implements LemonBubbleLifeCycleDelegate {
		@Override
		public void alreadyHide(LemonBubbleView bubbleView, LemonBubbleInfo bubbleInfo) {
		}
	}
}
