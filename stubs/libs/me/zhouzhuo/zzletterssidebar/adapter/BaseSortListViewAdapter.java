// Stand-in for ZzLettersSideBar (me.zhouzhuo.zzletterssidebar): a ListView adapter base that sorts its rows by initial and shows a letter header on the first row of each.
package me.zhouzhuo.zzletterssidebar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.lang.reflect.Field;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import me.zhouzhuo.zzletterssidebar.anotation.Letter;
import me.zhouzhuo.zzletterssidebar.entity.SortModel;
import me.zhouzhuo.zzletterssidebar.viewholder.BaseViewHolder;

public abstract class BaseSortListViewAdapter<T extends SortModel, VH extends BaseViewHolder> extends BaseAdapter {
    /** First GB2312 code of each pinyin initial (level-1 hanzi are ordered by pinyin), with the code after the last one. */
    private static final int[] GB_STARTS = {45217, 45253, 45761, 46318, 46826, 47010, 47297, 47614, 48119, 49062, 49324, 49896,
            50371, 50614, 50622, 50906, 51387, 51446, 52218, 52698, 52980, 53689, 54481, 55290};
    private static final String GB_LETTERS = "ABCDEFGHJKLMNOPQRSTWXYZ";

    protected Context mContext;
    protected List<T> mDatas;
    protected LayoutInflater mInflater;

    public BaseSortListViewAdapter(Context context, List<T> datas) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mDatas = datas == null ? new ArrayList<T>() : datas;
        sort(mDatas);
    }

    /** Shows the given list, sorted in place by initial, so positions in it match the rows shown. */
    public void updateListView(List<T> datas) {
        mDatas = datas == null ? new ArrayList<T>() : datas;
        sort(mDatas);
        notifyDataSetChanged();
    }

    /** The first row whose initial is the given letter, or -1. */
    public int getPositionForSection(String letter) {
        for (int i = 0; i < mDatas.size(); i++) {
            if (letter.equals(mDatas.get(i).getSortLetters())) return i;
        }
        return -1;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VH holder;
        if (convertView == null) {
            convertView = mInflater.inflate(getLayoutId(), parent, false);
            holder = getViewHolder(convertView);
            int id = mContext.getResources().getIdentifier("tv_letter", "id", mContext.getPackageName());
            if (id != 0) holder.tvLetter = convertView.findViewById(id);
            convertView.setTag(holder);
        } else {
            holder = (VH) convertView.getTag();
        }
        if (holder.tvLetter != null) {
            String letter = mDatas.get(position).getSortLetters();
            if (position == getPositionForSection(letter)) {
                holder.tvLetter.setVisibility(View.VISIBLE);
                holder.tvLetter.setText(letter);
            } else {
                holder.tvLetter.setVisibility(View.GONE);
            }
        }
        bindValues(holder, position);
        return convertView;
    }

    public abstract VH getViewHolder(View convertView);

    public abstract void bindValues(VH holder, int position);

    public abstract int getLayoutId();

    private static void sort(List<? extends SortModel> list) {
        for (SortModel m : list) m.setSortLetters(initialOf(sortText(m)));
        Collections.sort(list, new Comparator<SortModel>() {
            @Override
            public int compare(SortModel a, SortModel b) {
                String x = a.getSortLetters(), y = b.getSortLetters();
                if (x.equals(y)) return 0;
                if ("#".equals(x)) return 1;
                if ("#".equals(y)) return -1;
                return x.compareTo(y);
            }
        });
    }

    /** The value of the String field marked @Letter(isSortField = true), else the letters already set on the row. */
    private static String sortText(SortModel m) {
        for (Class<?> c = m.getClass(); c != null && c != SortModel.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                Letter l = f.getAnnotation(Letter.class);
                if (l != null && l.isSortField()) {
                    try {
                        f.setAccessible(true);
                        Object v = f.get(m);
                        return v == null ? null : v.toString();
                    } catch (IllegalAccessException e) {
                        return null;
                    }
                }
            }
        }
        return m.getSortLetters();
    }

    /** "A".."Z" for a Latin letter or a common hanzi (by its pinyin initial), "#" for anything else. */
    static String initialOf(String text) {
        if (text == null || text.isEmpty()) return "#";
        char c = text.charAt(0);
        if (c < 128) return Character.isLetter(c) ? String.valueOf(Character.toUpperCase(c)) : "#";
        byte[] b = String.valueOf(c).getBytes(Charset.forName("GB2312"));
        if (b.length == 2) {
            int code = ((b[0] & 0xff) << 8) | (b[1] & 0xff);
            for (int i = 0; i < GB_LETTERS.length(); i++) {
                if (code >= GB_STARTS[i] && code < GB_STARTS[i + 1]) return String.valueOf(GB_LETTERS.charAt(i));
            }
        }
        return "#";
    }
}
