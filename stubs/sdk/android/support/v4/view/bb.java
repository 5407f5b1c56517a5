// Stands in for support-v4's page-change listener under the shrunk name android.support.v4.view.bb
// (the served r7 jar has only ViewPager.OnPageChangeListener): a(int) is the page selected.
package android.support.v4.view;

public interface bb extends ViewPager.OnPageChangeListener {
	void a(int position);

	@Override
	default void onPageSelected(int position) {
		a(position);
	}

	@Override
	default void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	default void onPageScrollStateChanged(int state) {
	}
}
