/*
 * Exercises the player-facing /company subcommands through Host, mostly with Alice's company Acme,
 * which costs her 1000 of her 5000. Each test checks the reply and checks that balances and
 * company state stay unchanged when a command is refused. Other tests check that owner-only and
 * player-only commands turn away employees and the console.
 */
package com.lorsatro;

import static com.lorsatro.Host.has;
import static com.lorsatro.Host.hasNot;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CompanyTest {

    @TempDir
    Path folder;
    Host host;

    @BeforeEach
    void start() {
        host = new Host(folder);
    }

    @Test
    void startCopiesTheSettingsAndStopWritesTheData() throws Exception {
        // Starting copies the default config.yml and lang.yml into the data folder, and stopping
        // writes all three data files, including invites.json and stats.json with no invites or
        // invoices made.
        assertTrue(Files.readString(host.file("config.yml")).contains("interval-ticks"));
        assertTrue(Files.readString(host.file("lang.yml")).contains("invoice-book-title"));
        host.acme().stop();
        has(Files.readString(host.file("data/companies.json")), "\"name\": \"Acme\"");
        assertTrue(Files.exists(host.file("data/invites.json")) && Files.exists(host.file("data/stats.json")));
    }

    @Test
    void helpShowsPagesAndUnknownSubcommandsTheFullList() {
        host.type("join Alice");
        String first = host.type("Alice /company");
        has(first, "[Alice] [Company] --- Company Help (1/3) ---", "/company create <name>", "help <1-3>");
        // Page 1 leaves out deposit and page 3 leaves out create, so each page shows only its
        // share.
        hasNot(first, "/company deposit");
        String last = host.type("Alice /company help 3");
        has(last, "Company Help (3/3)", "/company role create", "/ipay - Pay");
        hasNot(last, "/company create");
        String unknown = host.type("Alice /company dance");
        // An unknown subcommand prints the whole unpaged command list instead of a help page.
        has(unknown, "--- Company Commands ---", "/company create", "/company fire", "/ipay - Pay");
        hasNot(unknown, "Company Help");
    }

    @Test
    void createTakesTheFeeAndRefusesBadOrTakenNames() {
        has(host.acme().type("Alice /company info"), "[Alice] [Company] Name: Acme", "Owner: Alice");
        // 5000 less the creation fee of 1000.
        assertEquals(4000, host.balance("Alice"));

        host.type("join Bob", "money Bob 5000");
        has(host.type("Bob /company create Ab"), "[Bob] [Company] Invalid company name!");
        // The taken-name check ignores case, and neither refusal charges the fee, so Bob keeps
        // 5000.
        has(host.type("Bob /company create ACME"), "[Bob] [Company] A company with this name already exists!");
        assertEquals(5000, host.balance("Bob"));
        has(host.type("Bob /company info"), "You are not in a company!");
    }

    @Test
    void nameLengthBoundsAreInclusive() {
        host.type("join Bob", "money Bob 5000", "join Carol", "money Carol 5000");
        // Lengths 3 and 20 pass and 21 fails, so both ends of the 3 to 20 range are allowed; Ab,
        // at 2, fails in the test above.
        has(host.type("Bob /company create " + "x".repeat(21)), "Invalid company name!");
        has(host.type("Bob /company create Abc"), "[Bob] [Company] Company created successfully!");
        has(host.type("Carol /company create " + "y".repeat(20)), "[Carol] [Company] Company created successfully!");
    }

    @Test
    void createIsRefusedToAMemberAndToWhoCannotPay() {
        host.acme();
        has(host.type("Alice /company create Other"), "You are already in a company!");
        host.type("join Bob", "money Bob 999");
        // 999 is one short of the 1000 fee, so nothing is charged and no company is made.
        has(host.type("Bob /company create Bobco"), "[Bob] [Company] Insufficient funds!");
        assertEquals(999, host.balance("Bob"));
        has(host.type("Bob /company info"), "You are not in a company!");
    }

    @Test
    void deleteGivesTheBalanceBackToTheOwner() {
        host.acme().type("Alice /company deposit 500");
        assertEquals(3500, host.balance("Alice"));
        has(host.type("Alice /company delete"), "Company deleted successfully!");
        // 3500 plus the 500 held by the company, returned on delete.
        assertEquals(4000, host.balance("Alice"));
        has(host.type("Alice /company list"), "Company not found!");
    }

    @Test
    void infoShowsTheCompany() {
        host.acme().hire("Bob").type("Alice /company deposit 250", "Alice /company role create Worker 10");
        has(host.type("Bob /company info"), "[Bob] [Company] Company Info:", "Name: Acme", "Owner: Alice",
                "Balance: 250.00", "Employees: 1", "Roles: 1");
    }

    @Test
    void listShowsEveryCompanyAndItsOwner() {
        host.acme().type("join Bob", "money Bob 1000", "Bob /company create Bobco");
        has(host.type("Bob /company list"), "=== Companies ===", "Acme - owner: Alice", "Bobco - owner: Bob");
    }

    @Test
    void employeesListsRolesAndSalaries() {
        has(host.acme().type("Alice /company employees"), "Employee not found!");
        host.hire("Bob").hire("Carol").type("Alice /company role create Worker 75", "Alice /company setrole Carol Worker");
        // The default Employee role shows its salary as 0, unformatted, while a created role shows
        // two decimals.
        has(host.type("Alice /company employees"), "=== Employees ===", "Bob - Employee (salary: 0)",
                "Carol - Worker (salary: 75.00)");
    }

    @Test
    void depositMovesThePlayersMoneyToTheCompany() {
        has(host.acme().type("Alice /company deposit 600.5"), "Deposited 600.50 to company!");
        // 4000 less 600.5; the later 3400 is 0.5 more than she holds.
        assertEquals(3399.5, host.balance("Alice"));
        has(host.type("Alice /company info"), "Balance: 600.50");
        has(host.type("Alice /company deposit 3400"), "Insufficient funds!");
        assertEquals(3399.5, host.balance("Alice"));
    }

    @Test
    void withdrawRefusesMoreThanTheBalance() {
        host.acme().type("Alice /company deposit 300");
        // 301 is one over the 300 held; after the exact 300 comes back she is at 4000 and the
        // company at 0.
        has(host.type("Alice /company withdraw 301"), "Insufficient funds!");
        assertEquals(3700, host.balance("Alice"));
        has(host.type("Alice /company withdraw 300"), "Withdrawn 300.00 from company!");
        assertEquals(4000, host.balance("Alice"));
        has(host.type("Alice /company info"), "Balance: 0.00");
    }

    @Test
    void amountsThatDoNotParseOrAreNotPositiveAreRefused() {
        host.acme().type("Alice /company deposit 100");
        for (String line : new String[] {"deposit abc", "deposit 0", "deposit -5", "withdraw x", "withdraw -1",
                "invoice 0 work", "invoice ten work", "role create Worker lots", "role setsalary Worker x"}) {
            has(host.type("Alice /company " + line), "[Alice] [Company] Invalid amount!");
        }
        // 4000 less the single deposit of 100, with no role made, so every listed line was refused
        // before moving money or creating anything.
        assertEquals(3900, host.balance("Alice"));
        has(host.type("Alice /company info"), "Balance: 100.00", "Roles: 0");
    }

    @Test
    void ownerOnlySubcommandsAreRefusedToAnEmployee() {
        host.acme().hire("Bob").type("join Carol");
        for (String line : new String[] {"delete", "deposit 1", "withdraw 1", "invite Carol", "fire Alice",
                "role list", "setrole Bob Employee", "stats", "invoices Bob"}) {
            has(host.type("Bob /company " + line), "[Bob] [Company] Only the owner can do this!");
        }
        // Leave is the one subcommand here an employee may use.
        has(host.type("Bob /company leave"), "You left the company!");
    }

    @Test
    void commandsThatNeedAPlayerAreRefusedToTheConsole() {
        // Both /company and /ipay need a player as sender.
        has(host.type("/company info"), "[console] [Company] This command must be run as a player!");
        has(host.type("/ipay"), "[console] [Company] This command must be run as a player!");
    }
}
