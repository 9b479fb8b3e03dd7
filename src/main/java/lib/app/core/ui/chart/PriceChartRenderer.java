package lib.app.core.ui.chart;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.app.huataolife.R;
import com.app.huataolife.pojo.ht.GoldBeanPriceResponse;
import com.app.huataolife.view.linechart.MyLineChart;

import java.util.ArrayList;
import java.util.List;

/**
 * Puts a gold-bean price series on a {@link MyLineChart}: one point per day, labelled with the
 * day. Points whose price is missing or not a number are left out.
 */
public class PriceChartRenderer {

    public void render(Context context, MyLineChart chart, GoldBeanPriceResponse response) {
        if (chart == null || response == null) {
            return;
        }
        List<Float> values = new ArrayList<>();
        List<String> labels = new ArrayList<>();
        if (response.getList() != null) {
            for (GoldBeanPriceResponse.PricePoint point : response.getList()) {
                if (point == null || point.getPrice() == null) {
                    continue;
                }
                try {
                    values.add(Float.parseFloat(point.getPrice().trim()));
                } catch (NumberFormatException e) {
                    continue;
                }
                labels.add(point.getDate() == null ? "" : point.getDate());
            }
        }
        chart.setLineColor(ContextCompat.getColor(context, R.color.color_D43030));
        chart.setData(values, labels);
    }
}
