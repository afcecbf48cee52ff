// Stand-in for XPopup, written for this project (not the real library): the choice made in a
// bottom list popup.
package com.lxj.xpopup.interfaces;

public interface OnSelectListener {

    void onSelect(int position, String text);
}
