/*
 * One RecyclerView adapter serves two lists, chosen by kind at construction: three ice breaker
 * answer slots, or a pickable list of UPI apps themed from a CFTheme. The two constructors load
 * the same four untyped fields with different meanings, and every override switches on kind and
 * casts those fields back. Ice breaker rows route clicks to CallbackClickListener with a per-slot
 * code. UPI rows show a radio button checked against the stored selected app id and route clicks
 * to ClickHandler.
 */
package app.ui.adapter

import android.content.res.ColorStateList
import android.graphics.BitmapFactory
import android.graphics.Color
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatRadioButton
import app.login.otp.CallbackLambda
import app.nav.args2.EditProfileIndexCallback
import app.nav.args2.EditProfileObserver
import app.upi.UpiAppViewHolder
import com.brirafen.app.R
import com.brirafen.app.data.model.IceBreaker
import com.cashfree.pg.core.api.CFTheme
import com.cashfree.pg.core.api.utils.CFUPIApp
import androidx.recyclerview.widget.RecyclerView

class ChoiceAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {

    val kind: Int                     // variant selector: 0 = ice breakers, 1 = UPI apps
    val data: Any?                    // ice breaker list (0) or UPI callback (1)
    var items: Any                    // add callback (0) or UPI app list (1)
    val theme: Any?                   // edit callback (0) or CFTheme (1)
    var selected: Any?                // remove callback (0) or selected UPI app id (1)

    constructor(
        iceBreakerList: List<*>,
        addIceBreaker: (Int) -> Unit,
        editIceBreaker: (Int) -> Unit,
        removeIceBreaker: (Int) -> Unit,
    ) : super() {
        // In ice breaker mode the list and the three callbacks are stored untyped, so later reads
        // must cast them back.
        kind = 0
        data = iceBreakerList
        items = addIceBreaker
        theme = editIceBreaker
        selected = removeIceBreaker
    }

    constructor(
        theme: CFTheme?,
        callback: CallbackLambda?,
    ) : super() {
        // UPI mode starts with an empty app list and no selection, so getItemCount returns 0 until
        // items is replaced.
        kind = 1
        data = callback
        items = ArrayList<CFUPIApp>()
        this.theme = theme
        selected = null
    }

    override fun getItemCount(): Int {
        return when (kind) {
            // Always three slots, whatever the list size; slots past the list's end render as
            // prompts to add an answer.
            0 -> 3
            else -> (items as ArrayList<*>).size
        }
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        when (kind) {
            1 -> {
                val radio = (holder as UpiAppViewHolder).itemView.findViewById<AppCompatRadioButton>(R.id.rb_upi)
            }
            else -> {}
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (kind) {
            0 -> {
                // The holder's owner is this adapter, as set in onCreateViewHolder, so owner.data
                // is the ice breaker list.
                val vh = holder as IcebreakerAnswerViewHolder
                val owner = vh.owner
                val binding = vh.binding

                // Example: with one ice breaker, position 0 shows it, and positions 1 and 2 read
                // "Add Answer 2" and "Add Answer 3".
                if ((owner.data as List<*>).size > position) {
                    val iceBreaker = (owner.data as List<*>)[position] as IceBreaker
                    binding.questionText.visibility = View.VISIBLE
                    binding.questionText.text = iceBreaker.question
                    binding.answerText.text = iceBreaker.answer
                    binding.answerText.visibility = View.VISIBLE
                    binding.addAnswerText.visibility = View.GONE
                    // Filled slots register click code 0 on the container; empty slots register
                    // code 1.
                    binding.answerContainer.setOnClickListener(CallbackClickListener(owner, position, 0))
                    binding.editIcon.visibility = View.VISIBLE
                } else {
                    binding.questionText.text = "Add Answer ${position + 1}"
                    binding.answerText.visibility = View.GONE
                    binding.addAnswerText.visibility = View.VISIBLE
                    binding.answerContainer.setOnClickListener(CallbackClickListener(owner, position, 1))
                    binding.editIcon.visibility = View.GONE
                }
                // The edit icon gets code 2 in both cases, though it is hidden for empty slots.
                binding.editIcon.setOnClickListener(CallbackClickListener(owner, position, 2))
            }

            else -> {
                holder as UpiAppViewHolder
                val layout = holder.itemView.findViewById<RelativeLayout>(R.id.upi_app)
                val iv = holder.itemView.findViewById<ImageView>(R.id.app_img)
                val tv = holder.itemView.findViewById<TextView>(R.id.app_name)
                val radio = holder.itemView.findViewById<AppCompatRadioButton>(R.id.rb_upi)
                // Checked radios take the theme's navigation bar color and unchecked ones a fixed
                // color; parseColor throws on a string it cannot read.
                val values = intArrayOf(Color.parseColor((theme as CFTheme).navigationBarBackgroundColor), -7829368)
                val cFTheme = theme as CFTheme
                // Negating the attribute marks the unchecked state; the order of states must match
                // the order of colors in values.
                val states = arrayOf(intArrayOf(android.R.attr.state_checked), intArrayOf(-android.R.attr.state_checked))
                tv.setTextColor(Color.parseColor(cFTheme.primaryTextColor))
                radio.buttonTintList = ColorStateList(states, values)

                // A radio is checked only when selected is non-empty and equals this row's appId,
                // so a null selection leaves every row unchecked.
                if ((selected as String?).isNullOrEmpty() || selected != (items as ArrayList<CFUPIApp>)[position].appId) {
                    radio.isChecked = false
                } else {
                    radio.isChecked = true
                }

                tv.text = (items as ArrayList<CFUPIApp>)[position].displayName
                // The icon arrives as Base64 text; if the bytes are not a decodable image,
                // decodeByteArray yields null and the image view is cleared.
                val decoded: ByteArray = Base64.decode((items as ArrayList<CFUPIApp>)[position].base64Icon, Base64.NO_WRAP)
                iv.setImageBitmap(BitmapFactory.decodeByteArray(decoded, 0, decoded.size))
                layout.setOnClickListener(ClickHandler(this, position, 8, radio))
            }
        }
    }

    /**
     * viewType is ignored; kind alone decides the layout and the holder class.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (kind) {
            0 -> {
                // Inflated against the parent without attaching, so the item gets layout params
                // suited to the RecyclerView.
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_ice_breaker, parent, false)
                IcebreakerAnswerViewHolder(this, view)
            }

            else -> {
                // Inflated with no parent, so the root's layout_ attributes are not applied as
                // layout params.
                val inflate = LayoutInflater.from(parent.context).inflate(R.layout.cf_dialog_item_upi_app, null)
                UpiAppViewHolder(inflate)
            }
        }
    }

}
