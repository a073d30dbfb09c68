// Stand-in for PdfViewPager's adapter base (renderer not rebuilt).
package es.voghdev.pdfviewpager.library.adapter;

import androidx.viewpager.widget.PagerAdapter;

/** Base adapter for PDF pages. */
public abstract class BasePDFPagerAdapter extends PagerAdapter {

    /** Releases what the adapter holds; the base holds nothing. */
    public void close() {
    }
}
