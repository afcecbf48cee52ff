// Stand-in for XPopup, written for this project (not the real library): the type of a popup's
// show/dismiss animation. The app's popups give none (getPopupAnimator() stays null), so the
// popups here appear and go without one.
package com.lxj.xpopup.animator;

public abstract class PopupAnimator {
}
