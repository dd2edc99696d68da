// Stand-in for ZzLettersSideBar (me.zhouzhuo.zzletterssidebar): base of a row holder; keeps the row's letter header view.
package me.zhouzhuo.zzletterssidebar.viewholder;

import android.widget.TextView;

public class BaseViewHolder {
    /** The row layout's TextView @id/tv_letter, shown on the first row of each initial; null when the layout has none. */
    public TextView tvLetter;
}
