// Stand-in for PdfViewPager (PdfRenderer does not run under the test host; renderer not rebuilt): a plain ViewPager.
package es.voghdev.pdfviewpager.library;

import android.content.Context;
import android.util.AttributeSet;
import androidx.viewpager.widget.ViewPager;

/** A ViewPager that shows PDF pages. */
public class PDFViewPager extends ViewPager {

    public PDFViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
