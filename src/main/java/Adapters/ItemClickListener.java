/*
 * Callback that receives a clicked row view and its adapter position.
 */
package Adapters;

import android.view.View;

public interface ItemClickListener {

    public void onClick(View view, int post);

}
