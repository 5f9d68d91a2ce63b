package kotlinx.android.synthetic.main.layout_order_detail_create

import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.elsazo.mxos.R

/*
 * The views of layout_order_detail_create as properties of the view that inflates it, as the
 * Kotlin Android Extensions plugin generated them.
 */

val View.remarkInput: EditText get() = findViewById(R.id.remarkInput)
val View.itemLayout: LinearLayout get() = findViewById(R.id.itemLayout)
val View.countView: TextView get() = findViewById(R.id.countView)
val View.sumView: TextView get() = findViewById(R.id.sumView)
