/*
 * Holds the cover image and the title, content and status text views of a product row, looked up
 * by id once when the holder is created so binding does not repeat the search.
 */
package app.circle;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvotec.R;


public final class ProductViewHolder extends RecyclerView.ViewHolder {
    public final ImageView cover;
    public final TextView title;
    public final TextView content;
    public final TextView status;

    public ProductViewHolder(View view) {
        super(view);
        this.cover = (ImageView) view.findViewById(R.id.cover);
        this.title = (TextView) view.findViewById(R.id.title);
        this.content = (TextView) view.findViewById(R.id.content);
        this.status = (TextView) view.findViewById(R.id.status);
    }
}
