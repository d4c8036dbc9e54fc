/*
 * Binds a list of image file paths to grid cells, decoding each file into the cell's ImageView
 * whenever the cell is bound. The list is kept by reference, so changes to it show up once the
 * adapter is notified.
 */
package unnamed;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvidor.hairstyle.mustache.hairstyleboys.hairstylesformen.R;

import java.util.ArrayList;

/** Grid cells of My Creation, each showing one saved picture. */
public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.Holder> {
    public final Context context;
    public final ArrayList<String> paths;
    public final ItemListener listener;

    public interface ItemListener {
    }

    public GalleryAdapter(Context context, ArrayList<String> paths, ItemListener listener) {
        this.context = context;
        this.paths = paths;
        this.listener = listener;
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final ImageView image;

        public Holder(View view) {
            super(view);
            // Looked up once per cell, so binding only swaps the bitmap.
            image = view.findViewById(R.id.img_gallery);
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_gallery, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Decodes the whole file on the main thread at every bind. A missing or unreadable file
        // gives null, which clears the cell's image.
        holder.image.setImageBitmap(BitmapFactory.decodeFile(paths.get(position)));
    }

    @Override
    public int getItemCount() {
        // The count follows the held list's current size.
        return paths.size();
    }
}
