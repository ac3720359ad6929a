/*
 * Tests invoices as written books: Bob, employed at Acme, writes one and hands it to Carol. /ipay,
 * clicks, stats and per-player totals are then checked against it. The look command prints a held
 * book's title, author and lore, which is where the amount, company, description and paid state
 * are kept.
 */
package com.lorsatro;

import static com.lorsatro.Host.has;
import static com.lorsatro.Host.hasNot;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class InvoiceTest {

    @TempDir
    Path folder;
    Host host;

    /** Bob, an employee of Acme, writes an invoice of 50 and hands it to Carol, who has 80. */
    @BeforeEach
    void start() {
        host = new Host(folder).acme().hire("Bob");
        host.type("Bob /company invoice 50 fixed the roof", "join Carol", "money Carol 80", "hand Bob Carol");
    }

    @Test
    void invoiceGivesTheCreatorABookWithTheAmountAndCompany() {
        // Takes the text after Id: from the admin info; (?s) lets .* cross line breaks, so the
        // whole output collapses to the id.
        String id = host.type("/companyadmin info Acme").replaceAll("(?s).*Id: (\\S+).*", "$1");
        has(host.type("Bob /company invoice 12.5 two nails"), "[Bob] [Company] Invoice created! Price: 12.50");
        // The lore keeps the amount as typed, 12.5, while shown text formats it to two decimals.
        has(host.type("look Bob"), "Bob holds WRITTEN_BOOK", "title: INVOICE", "author: Acme", "lore: INVOICE",
                "lore: AMOUNT:12.5", "lore: COMPANY:Acme", "lore: COMPANYID:" + id, "lore: DESCRIPTION:two nails",
                "lore: PAID:false", "Amount: 12.50", "Made by: Bob");
        // An amount with no text after it is not an invoice.
        has(host.type("Bob /company invoice 5"), "Usage: /company invoice <amount> <text>");
    }

    @Test
    void ipayMovesTheMoneyToTheCompanyAndMarksTheBookPaid() {
        has(host.type("Carol /ipay"), "[Carol] [Company] Invoice paid! 50.00 to Acme",
                "[Alice] [Company] Player Carol paid 50.00 for: fixed the roof");
        // 80 less 50 for Carol, and Acme goes from 0 to 50.
        assertEquals(30, host.balance("Carol"));
        has(host.type("Alice /company info"), "Balance: 50.00");
        has(host.type("look Carol"), "title: PAID", "lore: INVOICE - PAID", "lore: PAID:true", "lore: PAIDBY:Carol",
                "Paid by: Carol");
        has(host.type("click Carol"), "[Carol] [Company] INVOICE - PAID", "Company: Acme", "Price: 50.00",
                "For: fixed the roof", "Created by: Bob", "Paid by: Carol", "Carol's click is cancelled");
        // A paid book cannot be paid twice, and no more money leaves Carol.
        has(host.type("Carol /ipay"), "[Carol] [Company] This invoice has already been paid!");
        assertEquals(30, host.balance("Carol"));
    }

    @Test
    void ipayIsRefusedWithoutABookOrEnoughMoney() {
        has(host.type("Bob /ipay"), "[Bob] [Company] You must hold an invoice in your hand!");
        host.type("Alice /company invoice 81 the whole house", "hand Alice Carol");
        // 81 is one more than Carol's 80, so the book stays unpaid and Acme's balance stays 0.
        has(host.type("Carol /ipay"), "[Carol] [Company] Insufficient funds!");
        assertEquals(80, host.balance("Carol"));
        has(host.type("look Carol"), "lore: PAID:false");
        has(host.type("Alice /company info"), "Balance: 0.00");
    }

    @Test
    void statsCountInvoicesEarningsAndTopPayers() {
        host.type("Carol /ipay", "Bob /company invoice 20 paint", "hand Bob Alice", "Alice /ipay");
        // Two invoices paid, 50 by Carol and 20 by Alice, make 70.
        has(host.type("Alice /company stats"), "Company: Acme", "Total Invoices: 2", "Total Earned: 70.00",
                "1. Carol - 50.00", "2. Alice - 20.00", "Recent Invoices: 2");
    }

    @Test
    void invoicesShowWhatOnePlayerPaidAndTheirRole() {
        host.type("Carol /ipay");
        // Carol paid but is not in Acme; Bob is an employee who paid nothing.
        has(host.type("Alice /company invoices Carol"), "Player: Carol", "Total Paid: 50.00", "Role: Not in company");
        has(host.type("Alice /company invoices Bob"), "Total Paid: 0.00", "Role: Employee");
        has(host.type("Alice /company invoices Alice"), "Role: Owner");
    }

    @Test
    void clickingAnInvoiceShowsItAndIsCancelled() {
        String out = host.type("click Carol");
        has(out, "[Carol] [Company] INVOICE - UNPAID", "Company: Acme", "Price: 50.00", "For: fixed the roof",
                "Created by: Bob", "To pay, use: /ipay", "Carol's click is cancelled");
        // Bob gave his book to Carol, so his click is neither shown nor cancelled.
        hasNot(host.type("click Bob"), "cancelled", "INVOICE");
    }
}
