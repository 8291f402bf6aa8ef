/*
 * Checks that FindListAdapter builds a row for a single article parsed by Gson, keeps its view
 * holder as the row's tag, and binds that holder's fields to the very views of the inflated
 * layout, filled with the article's values.
 */
package com.je.zxl.collectioncartoon.ui;

import android.view.View;
import android.widget.FrameLayout;

import com.google.gson.Gson;
import com.jalvador.cartooncollector.R;
import com.je.zxl.collectioncartoon.adapter.FindListAdapter;
import com.je.zxl.collectioncartoon.bean.FindBean;
import com.je.zxl.collectioncartoon.viewholder.Item_find_list;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class ViewInjectionTest {

    @Test
    public void viewHolderFieldsAreTheViewsOfItsLayout() {
        // Only the name and the nested type name are set, and the row's title and type labels are
        // asserted against exactly these two values.
        FindBean.DataBean article = new Gson().fromJson(
                "{\"name\":\"新品上架\",\"type\":{\"name\":\"资讯\"}}", FindBean.DataBean.class);
        FindListAdapter adapter = new FindListAdapter(RuntimeEnvironment.getApplication(),
                Collections.singletonList(article));

        // A null convertView makes the adapter inflate a fresh row instead of reusing one.
        View row = adapter.getView(0, null, new FrameLayout(RuntimeEnvironment.getApplication()));
        Item_find_list holder = (Item_find_list) row.getTag();

        // assertSame requires the holder to keep the identical view instances found in the row,
        // not equal copies.
        assertSame(row.findViewById(R.id.find_tv_type_title), holder.find_tv_type_title);
        assertSame(row.findViewById(R.id.find_tv_type_name), holder.find_tv_type_name);
        assertSame(row.findViewById(R.id.find_img_photo), holder.find_img_photo);
        assertEquals("新品上架", holder.find_tv_type_title.getText().toString());
        assertEquals("资讯", holder.find_tv_type_name.getText().toString());
    }
}
