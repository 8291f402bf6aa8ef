/*
 * Shows a bottom sheet where the user picks options for each attribute group of a product, then
 * hands the choices back through a callback. onCreateDialog reads the group list and a title from
 * the arguments and binds the layout views. It then builds one row per group, with one tag per
 * option. Each row is paired with a TypeSelectBean at the same index in selectList, and the tag
 * click handlers write the chosen option into that bean. On confirm, a required group without a
 * choice shows a toast naming it and the dialog stays open; otherwise the list goes to the
 * callback set through setCallBack.
 */
package com.je.zxl.collectioncartoon.view.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvador.cartooncollector.R;
import com.je.zxl.collectioncartoon.bean.ProductBean;
import com.je.zxl.collectioncartoon.bean.TypeSelectBean;
import com.je.zxl.collectioncartoon.utils.StringUtiles;
import com.je.zxl.collectioncartoon.view.SizeWordWrapView;
import com.ta.utdid2.android.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class ProductAttrsSelectDialog extends DialogFragment implements View.OnClickListener {
    private List<ProductBean.DataBean.AddInfoBean.SelectBean> selectBeanList;
    /**
     * Holds, per group index, the tag currently highlighted in that group, or null when none is;
     * initDialogPage sizes it to the group count.
     */
    private TextView[] lastSelect;
    private String typeName;
    /**
     * Holds one bean per group, in the same order as selectBeanList; this list is what the
     * callback receives, with option left null for groups the user did not pick.
     */
    private List<TypeSelectBean> selectList = new ArrayList<>();
    TextView attrsTitleOne;
    TextView affirmSelect;
    ImageView closeBtn;
    LinearLayout layoutAttrs;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.tDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_fragment_product_attrs_select);
        dialog.setCanceledOnTouchOutside(false);
        Bundle bundle = getArguments();
        // Expects the group list under "data" and the dialog title under "name" in the fragment
        // arguments.
        selectBeanList = (List<ProductBean.DataBean.AddInfoBean.SelectBean>) bundle.getSerializable("data");
        Log.i("===", "onCreateDialog:数据 " + selectBeanList.toString());
        typeName = bundle.getString("name");
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        // initView must run first because initDialogPage writes into attrsTitleOne and
        // layoutAttrs, which initView assigns.
        initView(dialog);
        initDialogPage();
        return dialog;
    }

    private void initDialogPage() {
        attrsTitleOne.setText(typeName);
        lastSelect = new TextView[selectBeanList.size()];
        for (int i = 0; i < selectBeanList.size(); i++) {
            View ret = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_fragment_product_attrs_select_item, null);
            TextView attrsTitleTwo = (TextView) ret.findViewById(R.id.attrs_title_two);
            SizeWordWrapView sizeWordWrapView = (SizeWordWrapView) ret.findViewById(R.id.sizeWordWrapView);
            String name;
            // A group with no name of its own hides its subtitle and takes typeName instead, so
            // the toast for a missing choice still has a name to show.
            if (StringUtils.isEmpty(selectBeanList.get(i).getName())) {
                attrsTitleTwo.setVisibility(View.GONE);
                name = typeName;
            } else {
                attrsTitleTwo.setVisibility(View.VISIBLE);
                attrsTitleTwo.setText(selectBeanList.get(i).getName());
                name = selectBeanList.get(i).getName();
            }
            //构建数据
            TypeSelectBean typeSelectBean = new TypeSelectBean();
            typeSelectBean.setId(selectBeanList.get(i).getId());
            typeSelectBean.setName(name);
            typeSelectBean.setRequired(selectBeanList.get(i).getRequired());
            selectList.add(typeSelectBean);
            // Passing the index i lets the click handler find this group's slot in lastSelect.
            initOptionTagSingle(selectBeanList.get(i).getOption(), sizeWordWrapView, i, typeSelectBean);
            layoutAttrs.addView(ret);
        }
    }

    /**
     * 加载选项列表  单选
     */
    private void initOptionTagSingle(final List<String> optionStringList,
                                     final SizeWordWrapView sizeWordWrapView, final int itemPosition, final TypeSelectBean typeSelectBean) {
        for (int i = 0; i <= optionStringList.size() - 1; i++) {
            final TextView convertView = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.dialog_fragment_product_attrs_select_item_item, null);
            convertView.setText(optionStringList.get(i));
            final int finalI = i;
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Selection state lives in the text color: tag_text_black means unselected and
                    // tag_text_white means selected. A tag in any other color ignores clicks.
                    int color = convertView.getCurrentTextColor();
                    if (color == getResources().getColor(R.color.tag_text_black)) {
                        convertView.setTextColor(getResources().getColor(R.color.tag_text_white));
                        convertView.setBackgroundColor(getResources().getColor(R.color.tag_background_select));
                        // Un-highlights the group's previous tag so that only one tag per group
                        // stays highlighted. For example, tapping M after S turns S back to black,
                        // and the bean then holds [M].
                        if (lastSelect[itemPosition] != null) {
                            lastSelect[itemPosition].setBackgroundColor(getResources().getColor(R.color.tag_background_noselect));
                            lastSelect[itemPosition].setTextColor(getResources().getColor(R.color.tag_text_black));
                        }
                        addTypeSingle(typeSelectBean, optionStringList.get(finalI));
                        lastSelect[itemPosition] = convertView;
                    } else if (color == getResources().getColor(R.color.tag_text_white)) {
                        convertView.setBackgroundColor(getResources().getColor(R.color.tag_background_noselect));
                        convertView.setTextColor(getResources().getColor(R.color.tag_text_black));
                        // Tapping the highlighted tag again sets the group's option back to null,
                        // which the required check on confirm counts as no choice.
                        removeTypeSingle(typeSelectBean);
                        lastSelect[itemPosition] = null;
                    }
                }
            });
            sizeWordWrapView.addView(convertView);
        }
    }

    private void removeTypeSingle(TypeSelectBean typeSelectBean) {
        typeSelectBean.setOption(null);
    }

    /**
     * Replaces the option rather than appending to it, so a single-select group always holds a
     * one-element list or null.
     */
    private void addTypeSingle(TypeSelectBean typeSelectBean, String option) {
        List<String> list = new ArrayList<String>();
        list.add(option);
        typeSelectBean.setOption(list);
    }

    /**
     * 加载选项列表  多选
     */
    private void initOptionTagMulti(final List<String> optionStringList,
                                    final SizeWordWrapView sizeWordWrapView, final TypeSelectBean typeSelectBean) {
        for (int i = 0; i <= optionStringList.size() - 1; i++) {
            final TextView convertView = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.dialog_fragment_product_attrs_select_item_item, null);
            convertView.setText(optionStringList.get(i));
            final int finalI = i;
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the same color-based toggle as the single-select version but without
                    // lastSelect, so any number of tags in the group can be highlighted at once.
                    int color = convertView.getCurrentTextColor();
                    if (color == getResources().getColor(R.color.tag_text_black)) {
                        convertView.setTextColor(getResources().getColor(R.color.tag_text_white));
                        convertView.setBackgroundColor(getResources().getColor(R.color.tag_background_select));
                        addTypeMulti(typeSelectBean, optionStringList.get(finalI));
                    } else if (color == getResources().getColor(R.color.tag_text_white)) {
                        convertView.setBackgroundColor(getResources().getColor(R.color.tag_background_noselect));
                        convertView.setTextColor(getResources().getColor(R.color.tag_text_black));
                        removeTypeMulti(typeSelectBean, optionStringList.get(finalI));
                    }
                }
            });
            sizeWordWrapView.addView(convertView);
        }
    }

    /**
     * Sets the option back to null instead of an empty list when the last choice is removed,
     * because the confirm check only tests for null. For example, [red] minus red gives null.
     */
    private void removeTypeMulti(TypeSelectBean typeSelectBean, String option) {
        List<String> list = typeSelectBean.getOption();
        if (StringUtiles.isEmpty(list)) {
            typeSelectBean.setOption(null);
            return;
        }
        if (list.contains(option)) {
            list.remove(option);
            if (list.size() == 0) {
                typeSelectBean.setOption(null);
            } else {
                typeSelectBean.setOption(list);
            }
        }
    }

    /**
     * Starts a fresh list when there is none yet and skips an option that is already present. So
     * [red] plus red stays [red], and [red] plus blue becomes [red, blue].
     */
    private void addTypeMulti(TypeSelectBean typeSelectBean, String option) {
        List<String> list = typeSelectBean.getOption();
        if (StringUtiles.isEmpty(list)) {
            list = new ArrayList<String>();
            list.add(option);
        } else if (!list.contains(option)) {
            list.add(option);
        }
        typeSelectBean.setOption(list);
    }


    private void initView(Dialog dialog) {
        attrsTitleOne = (TextView) dialog.findViewById(R.id.attrs_title_one);
        affirmSelect = (TextView) dialog.findViewById(R.id.affirm_select);
        closeBtn = (ImageView) dialog.findViewById(R.id.close_btn);
        layoutAttrs = (LinearLayout) dialog.findViewById(R.id.layout_attrs);
        closeBtn.setOnClickListener(this);
        affirmSelect.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_btn:
                dismiss();
                break;
            case R.id.affirm_select:
                // Stops at the first group with required == 1 that has no option. The callback
                // runs only when every required group has a choice.
                for (int i = 0; i < selectList.size(); i++) {
                    if (selectList.get(i).getRequired() == 1) {
                        //必须选择的
                        if (selectList.get(i).getOption() == null) {
                            //没有选择
                            Toast.makeText(getActivity(), "请选择" + selectList.get(i).getName(), Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                }
                // selectCallBack has no default value, so setCallBack must be called before the
                // user confirms.
                selectCallBack.selectData(selectList);
                dismiss();
                break;
        }
    }

    public interface SelectCallBack {
        void selectData(List<TypeSelectBean> selectBeanList);
    }

    private SelectCallBack selectCallBack;

    public void setCallBack(SelectCallBack selectCallBack) {
        this.selectCallBack = selectCallBack;
    }
}
