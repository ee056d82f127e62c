// Replacement for the lljjcoder city picker: a dialog with province/city/district spinners over a small built-in area list.
package com.lljjcoder.citypickerview.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The library loads full province, city and district data from a bundled file and shows scrolling
 * wheels in a popup. This stub offers only the ten cities listed in AREAS, in three spinners
 * inside an AlertDialog.
 */
public class CityPicker {

    public interface OnCityItemClickListener {
        void onSelected(String... citySelected);

        void onCancel();
    }

    // 省 -> 市 -> 区/县; one line per city: "省|市|区,区,区"
    private static final String[] AREAS = {
            "湖南省|长沙市|开福区,芙蓉区,天心区,岳麓区,雨花区,望城区",
            "湖南省|株洲市|天元区,荷塘区,芦淞区,石峰区",
            "湖南省|湘潭市|雨湖区,岳塘区",
            "湖南省|岳阳市|岳阳楼区,云溪区,君山区",
            "湖北省|武汉市|江岸区,江汉区,武昌区,洪山区",
            "湖北省|宜昌市|西陵区,伍家岗区,点军区",
            "广东省|广州市|越秀区,天河区,海珠区,白云区",
            "广东省|深圳市|福田区,罗湖区,南山区,宝安区",
            "北京市|北京市|东城区,西城区,朝阳区,海淀区",
            "上海市|上海市|黄浦区,徐汇区,静安区,浦东新区",
    };

    private final Builder builder;
    private OnCityItemClickListener listener;

    private CityPicker(Builder builder) {
        this.builder = builder;
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    public void show() {
        final Context context = builder.context;
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        final Spinner province = newSpinner(row);
        final Spinner city = newSpinner(row);
        final Spinner district = newSpinner(row);
        if (builder.onlyShowProvinceAndCity) {
            district.setVisibility(View.GONE);
        }

        final List<String> provinces = provinces();
        setItems(province, provinces, builder.province);
        province.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                setItems(city, cities(provinces.get(position)), builder.city);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        city.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                setItems(district, districts((String) province.getSelectedItem(), (String) city.getSelectedItem()),
                        builder.district);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        setItems(city, cities((String) province.getSelectedItem()), builder.city);
        setItems(district, districts((String) province.getSelectedItem(), (String) city.getSelectedItem()),
                builder.district);

        AlertDialog dialog = new AlertDialog.Builder(context)
                .setView(row)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (listener != null) {
                            String districtName = builder.onlyShowProvinceAndCity ? "" : (String) district.getSelectedItem();
                            listener.onSelected((String) province.getSelectedItem(), (String) city.getSelectedItem(), districtName);
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (listener != null) {
                            listener.onCancel();
                        }
                    }
                })
                .create();
        dialog.show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.parseColor(builder.confirmTextColor));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.parseColor(builder.cancelTextColor));
    }

    private Spinner newSpinner(LinearLayout row) {
        Spinner spinner = new Spinner(builder.context, Spinner.MODE_DROPDOWN);
        row.addView(spinner, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return spinner;
    }

    private void setItems(Spinner spinner, List<String> items, String preset) {
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(builder.context,
                android.R.layout.simple_spinner_item, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return style(super.getView(position, convertView, parent));
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                return style(super.getDropDownView(position, convertView, parent));
            }
        };
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        int index = items.indexOf(preset);
        spinner.setSelection(index < 0 ? 0 : index);
    }

    private View style(View view) {
        TextView text = (TextView) view;
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, builder.textSize);
        text.setTextColor(builder.textColor);
        text.setPadding(builder.itemPadding, builder.itemPadding, builder.itemPadding, builder.itemPadding);
        return view;
    }

    private static List<String> provinces() {
        List<String> list = new ArrayList<>();
        for (String area : AREAS) {
            String p = area.split("\\|")[0];
            if (!list.contains(p)) {
                list.add(p);
            }
        }
        return list;
    }

    private static List<String> cities(String province) {
        List<String> list = new ArrayList<>();
        for (String area : AREAS) {
            String[] parts = area.split("\\|");
            if (parts[0].equals(province)) {
                list.add(parts[1]);
            }
        }
        return list;
    }

    private static List<String> districts(String province, String city) {
        List<String> list = new ArrayList<>();
        for (String area : AREAS) {
            String[] parts = area.split("\\|");
            if (parts[0].equals(province) && parts[1].equals(city)) {
                for (String d : parts[2].split(",")) {
                    list.add(d);
                }
            }
        }
        return list;
    }

    public static class Builder {
        private final Context context;
        private int textSize = 18;
        private int textColor = Color.BLACK;
        private boolean onlyShowProvinceAndCity;
        private String confirmTextColor = "#000000";
        private String cancelTextColor = "#000000";
        private String province = "";
        private String city = "";
        private String district = "";
        private int itemPadding = 5;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder textSize(int textSize) {
            this.textSize = textSize;
            return this;
        }

        public Builder textColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public Builder onlyShowProvinceAndCity(boolean only) {
            onlyShowProvinceAndCity = only;
            return this;
        }

        public Builder confirTextColor(String color) {
            confirmTextColor = color;
            return this;
        }

        public Builder cancelTextColor(String color) {
            cancelTextColor = color;
            return this;
        }

        public Builder province(String province) {
            this.province = province;
            return this;
        }

        public Builder city(String city) {
            this.city = city;
            return this;
        }

        public Builder district(String district) {
            this.district = district;
            return this;
        }

        // Spinners do not wrap around or show a fixed number of rows: the next four settings are accepted only.
        public Builder provinceCyclic(boolean cyclic) {
            return this;
        }

        public Builder cityCyclic(boolean cyclic) {
            return this;
        }

        public Builder districtCyclic(boolean cyclic) {
            return this;
        }

        public Builder visibleItemsCount(int count) {
            return this;
        }

        public Builder itemPadding(int padding) {
            itemPadding = padding;
            return this;
        }

        public CityPicker build() {
            return new CityPicker(this);
        }
    }
}
