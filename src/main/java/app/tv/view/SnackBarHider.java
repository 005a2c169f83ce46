/*
 * Runnable that sets the visibility of the snack bar given at construction to 8 each time it runs.
 */
package app.tv.view;

import com.symerex.client.connect.tv.utils.TvSnackBar;

public final class SnackBarHider implements Runnable {
    public final TvSnackBar snackBar;

    @Override
    public final void run() {
        this.snackBar.setVisibility(8);
    }

    public SnackBarHider(TvSnackBar snackBar) {
        super();
        this.snackBar = snackBar;
    }
}
