/*
 * Turns a chart x value into an "MM/dd" label by cutting the float down to an index into the date
 * list. An index that is out of range, or any other failure, yields an empty label.
 */
package edu.misania.bouncebacknowSp.tools.custom;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.List;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class XAxisDateFormatter implements IAxisValueFormatter {

    private List<LocalDate> dates;
    private DateTimeFormatter formatter;

    public XAxisDateFormatter(List<LocalDate> dates) {
        this.dates = dates;
        formatter = DateTimeFormat.forPattern("MM/dd");
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        try {
            // The cast truncates toward zero: 2.7 reads index 2 and -0.5 reads index 0, while 5.0
            // on a five-date list throws and returns "".
            return formatter.print(dates.get((int)value));
        }
        catch(Exception e) {
            return "";
        }
    }
}
