/*
 * Contract for building a non-null LoaderResult from a context and a LoaderRequest, neither of
 * which may be null.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

public interface AdLoaderFactory {
    @NonNull
    LoaderResult create(@NonNull Context context, @NonNull LoaderRequest request);
}
