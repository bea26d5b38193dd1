/*
 * Lists a parsed payment descriptor as rows, one per present field, in a fixed order: IBAN, each
 * alternative account, amount, currency, due date, message, recipient, variable and constant
 * symbol. Each Optional or list item goes to a consumer built with this element and a code, and
 * the @JvmStatic companion functions each add one titled row. getIntent is not overridden, so the
 * open button and line stay hidden.
 */
package de.maxhenkel.qrscanner.parser

import com.obnevia.qreader.R
import de.maxhenkel.qrscanner.parser.spd.SPD
import me.yokeyword.fragmentation.SupportActivity

/**
 * A Short Payment Descriptor: the account, amount and the other payment fields, each a row.
 */
class SPDElement(result: ScanResult?, private val spd: SPD) : ScanElement(result) {
    override fun create(activity: SupportActivity) {
        super.create(activity)
        // An empty Optional calls nothing, so absent fields leave no row behind.
        spd.iban.ifPresent(SPDElementConsumer(this, 0))
        // Every alternative account gets its own row, in list order, under the same title.
        spd.alternativeAccounts.forEach(SPDElementConsumer(this, 1))
        spd.amount.ifPresent(SPDElementConsumer(this, 2))
        spd.currency.ifPresent(SPDElementConsumer(this, 3))
        spd.dueDate.ifPresent(SPDElementConsumer(this, 4))
        spd.message.ifPresent(SPDElementConsumer(this, 5))
        spd.recipientName.ifPresent(SPDElementConsumer(this, 6))
        spd.variableSymbol.ifPresent(SPDElementConsumer(this, 7))
        spd.constantSymbol.ifPresent(SPDElementConsumer(this, 8))
    }

    override fun getScanTypeTextView() = R.string.type_payment

    override fun getScanTypeImageView() = R.mipmap.ic_scan_result_type_text

    companion object {
        @JvmStatic fun setIban(element: SPDElement, iban: String) = element.addRowView(R.string.title_payment_iban, iban)
        /**
         * The row text is whatever the Account's toString yields.
         */
        @JvmStatic fun addAccount(element: SPDElement, account: SPD.Account) = element.addRowView(R.string.title_payment_alternative_accounts, account.toString())
        @JvmStatic fun setAmount(element: SPDElement, amount: String) = element.addRowView(R.string.title_payment_amount, amount)
        @JvmStatic fun setCurrency(element: SPDElement, currency: String) = element.addRowView(R.string.title_payment_currency, currency)
        @JvmStatic fun setDueDate(element: SPDElement, dueDate: String) = element.addRowView(R.string.title_payment_due_date, dueDate)
        @JvmStatic fun setMessage(element: SPDElement, message: String) = element.addRowView(R.string.title_payment_message, message)
        @JvmStatic fun setRecipientName(element: SPDElement, name: String) = element.addRowView(R.string.title_payment_recipient_name, name)
        /**
         * The variable symbol is shown under the reference title, and the constant symbol below
         * under the identification title.
         */
        @JvmStatic fun setVariableSymbol(element: SPDElement, symbol: String) = element.addRowView(R.string.title_payment_reference, symbol)
        @JvmStatic fun setConstantSymbol(element: SPDElement, symbol: String) = element.addRowView(R.string.title_payment_identification, symbol)
    }
}
