/*
 * Checks the /companyadmin subcommands against Acme, owned by Alice, with employee Bob, 250 in its
 * balance and one role. Lines without a player name are typed at the console, which passes the
 * permission check. Bob passes only after he is made operator.
 */
package com.lorsatro;

import static com.lorsatro.Host.has;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AdminTest {

    @TempDir
    Path folder;
    Host host;

    @BeforeEach
    void start() {
        // Alice ends setup with 3750 of her own: 5000, less the 1000 fee, less the 250 deposit.
        host = new Host(folder).acme().hire("Bob");
        host.type("Alice /company deposit 250", "Alice /company role create Worker 10");
    }

    @Test
    void companyadminNeedsThePermission() {
        has(host.type("Bob /companyadmin list"), "[Bob] [Company] You don't have permission!");
        host.type("op Bob");
        has(host.type("Bob /companyadmin list"), "=== Companies (admin) ===", "Acme - owner: Alice",
                "Balance: 250.00", "Employees: 1", "Roles: 1");
    }

    @Test
    void listAndInfoShowEveryCompany() {
        has(host.type("/companyadmin list"), "[console] [Company] Acme - owner: Alice");
        // The lookup ignores case, since acme finds Acme.
        has(host.type("/companyadmin info acme"), "=== Company Info (admin) ===", "Name: Acme", "Owner: Alice",
                "Balance: 250.00", "Employees: 1", "Roles: 1", "Created: ");
        has(host.type("/companyadmin info Nope"), "Company not found!");
    }

    @Test
    void deletePaysTheBalanceToTheOwner() {
        has(host.type("/companyadmin delete Acme"), "Company deleted successfully!");
        // 3750 plus the 250 returned from the company gives 4000.
        assertEquals(4000, host.balance("Alice"));
        has(host.type("Bob /company info"), "You are not in a company!");
        has(host.type("/companyadmin list"), "No companies exist!");
    }

    @Test
    void setownerHandsTheCompanyToAnotherPlayer() {
        has(host.type("/companyadmin setowner Acme Zed"), "Player not found!");
        host.type("join Dan", "money Dan 5000", "Dan /company create Dyne");
        // Dan owns Dyne, so he cannot also take Acme, and Dyne stays his.
        has(host.type("/companyadmin setowner Acme Dan"), "This player is already in a company!");
        has(host.type("Dan /company info"), "Name: Dyne");
        has(host.type("/companyadmin setowner Acme Bob"), "Owner changed successfully!");
        // Bob, formerly an employee, becomes owner and is no longer counted among the employees.
        has(host.type("Bob /company info"), "Owner: Bob", "Employees: 0");
        // Carol is known to the server but offline when she is given the company, and Alice is
        // left with no company.
        host.type("join Carol", "quit Carol");
        has(host.type("/companyadmin setowner Acme Carol"), "Owner changed successfully!");
        has(host.type("Alice /company info"), "You are not in a company!");
        host.type("join Carol");
        has(host.type("Carol /company info"), "Owner: Carol");
        has(host.type("Carol /company withdraw 250"), "Withdrawn 250.00");
    }

    @Test
    void setbalanceSetsTheCompanyBalance() {
        has(host.type("/companyadmin setbalance Acme 1234.5"), "Balance set to 1234.50");
        has(host.type("Alice /company info"), "Balance: 1234.50");
        has(host.type("/companyadmin setbalance Acme lots"), "Invalid amount!");
        // NaN parses as a double yet is still refused.
        has(host.type("/companyadmin setbalance Acme NaN"), "Invalid amount!");
    }

    @Test
    void reloadReadsAnEditedLangFile() throws Exception {
        host.edit("lang.yml", "company-not-found: \"&cCompany not found!\"", "company-not-found: \"&cNo such firm!\"");
        // The edited text is not used until reload.
        has(host.type("/companyadmin info Nope"), "Company not found!");
        has(host.type("/companyadmin reload"), "[console] [Company] Configuration reloaded!");
        has(host.type("/companyadmin info Nope"), "[console] [Company] No such firm!");
    }
}
