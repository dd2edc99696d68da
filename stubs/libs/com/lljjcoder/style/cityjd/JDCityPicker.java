// Stand-in for CityPicker (com.lljjcoder): a bottom dialog that picks province, city and district in turn from a small built-in table.
package com.lljjcoder.style.cityjd;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Only the handful of provinces, cities and districts in REGIONS can be picked in this stub,
 * unlike CityPicker, which ships region data for the whole country.
 */
public class JDCityPicker {
    /** Region codes: "xx0000" a province, "xxyy00" a city of province xx, any other a district of city xxyy. */
    static final String[][] REGIONS = {
            {"320000", "江苏省"}, {"320100", "南京市"}, {"320102", "玄武区"}, {"320104", "秦淮区"},
            {"320500", "苏州市"}, {"320505", "虎丘区"}, {"320506", "吴中区"},
            {"330000", "浙江省"}, {"330100", "杭州市"}, {"330102", "上城区"}, {"330105", "拱墅区"},
            {"330200", "宁波市"}, {"330203", "海曙区"}, {"330205", "江北区"},
            {"440000", "广东省"}, {"440100", "广州市"}, {"440103", "荔湾区"}, {"440104", "越秀区"},
            {"440300", "深圳市"}, {"440303", "罗湖区"}, {"440304", "福田区"},
    };

    private Context context;
    private OnCityItemClickListener listener;
    private Dialog dialog;
    private final TextView[] tabs = new TextView[3];
    private final String[][] picked = new String[3][];
    private final List<String[]> rows = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private int level;
    private boolean selected;

    public void init(Context context) {
        this.context = context;
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    /** Children of the given code at the given level (0 provinces, 1 cities, 2 districts). */
    static List<String[]> children(int level, String parent) {
        List<String[]> out = new ArrayList<>();
        for (String[] r : REGIONS) {
            String id = r[0];
            int lv = id.endsWith("0000") ? 0 : id.endsWith("00") ? 1 : 2;
            if (lv != level) continue;
            if (level == 1 && !id.startsWith(parent.substring(0, 2))) continue;
            if (level == 2 && !id.startsWith(parent.substring(0, 4))) continue;
            out.add(r);
        }
        return out;
    }

    public void showCityPicker() {
        selected = false;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        TextView title = new TextView(context);
        title.setText("所在地区");
        title.setGravity(Gravity.CENTER);
        title.setPadding(0, 30, 0, 30);
        root.addView(title);
        LinearLayout tabRow = new LinearLayout(context);
        for (int i = 0; i < 3; i++) {
            final int lv = i;
            tabs[i] = new TextView(context);
            tabs[i].setPadding(30, 20, 30, 20);
            tabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (lv <= level) showLevel(lv);
                }
            });
            tabRow.addView(tabs[i]);
        }
        root.addView(tabRow);
        ListView list = new ListView(context);
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                pick(rows.get(position));
            }
        });
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 700));

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (!selected && listener != null) listener.onCancel();
            }
        });
        Window w = dialog.getWindow();
        if (w != null) {
            w.setGravity(Gravity.BOTTOM);
            w.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        showLevel(0);
        dialog.show();
    }

    private void showLevel(int lv) {
        level = lv;
        for (int i = lv; i < 3; i++) picked[i] = null;
        rows.clear();
        rows.addAll(children(lv, lv == 0 ? null : picked[lv - 1][0]));
        adapter.clear();
        for (String[] r : rows) adapter.add(r[1]);
        for (int i = 0; i < 3; i++) {
            tabs[i].setVisibility(i <= lv ? View.VISIBLE : View.GONE);
            tabs[i].setText(picked[i] != null ? picked[i][1] : "请选择");
            tabs[i].setTextColor(i == lv ? Color.RED : Color.DKGRAY);
        }
    }

    private void pick(String[] region) {
        picked[level] = region;
        if (level < 2) {
            showLevel(level + 1);
            return;
        }
        selected = true;
        dialog.dismiss();
        if (listener != null) {
            listener.onSelected(new ProvinceBean(picked[0][0], picked[0][1]),
                    new CityBean(picked[1][0], picked[1][1]), new DistrictBean(picked[2][0], picked[2][1]));
        }
    }
}
