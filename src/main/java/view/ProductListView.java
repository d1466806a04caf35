package view;

import java.util.ArrayList;

/**
 * A product list screen as its presenter drives it: loading, nothing to sell, the product groups
 * (a list of CloudProductGroup), and a change to them (a new choice) to redraw.
 */
public interface ProductListView {

    void showLoading();

    void showEmpty();

    void showProducts(ArrayList data);

    void onDataChanged();
}
