// Stand-in for ZzLettersSideBar (me.zhouzhuo.zzletterssidebar): told of each letter touched on the bar and of the finger lifting.
package me.zhouzhuo.zzletterssidebar.interf;

public interface OnLetterTouchListener {
    /** position: the first list row with that initial, or -1 when there is none. */
    void onLetterTouch(String letter, int position);

    void onActionUp();
}
