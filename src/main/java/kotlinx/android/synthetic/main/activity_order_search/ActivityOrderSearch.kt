package kotlinx.android.synthetic.main.activity_order_search

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.elsazo.mxos.R
import com.elsazo.mxos.modules.widget.EmptyView
import com.elsazo.mxos.modules.widget.LoadingFrame

/*
 * The views of activity_order_search as properties of the activity that shows it, as the Kotlin
 * Android Extensions plugin generated them.
 */

val Activity.inputView: EditText get() = findViewById(R.id.inputView)
val Activity.loading: LoadingFrame get() = findViewById(R.id.loading)
val Activity.emptyView: EmptyView get() = findViewById(R.id.emptyView)
val Activity.backView: ImageView get() = findViewById(R.id.backView)
val Activity.clearIV: ImageView get() = findViewById(R.id.clearIV)
val Activity.searchView: View get() = findViewById(R.id.searchView)
val Activity.layout: View get() = findViewById(R.id.layout)
val Activity.recyclerView: RecyclerView get() = findViewById(R.id.recyclerView)
