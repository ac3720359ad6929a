// Stand-in for the game server that hosts the plug-in: it loads the plug-in named by plugin.yml
// on the classpath, with this folder's ConsoleEconomy registered as the Economy service in
// Vault's place, enables it, and takes typed lines until "stop" or the end of input:
//   join NAME | quit NAME | op NAME | NAME /command args... | /command args... (the console)
//   money NAME AMOUNT | balance NAME | hand FROM TO | click NAME | look NAME | tick N | stop
// What a player is told prints as "[NAME] text", what the console is told as "[console] text".
package server;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.meta.BookMeta;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class ConsoleServer {

    private static final Map<String, Integer> WORDS = Map.of("join", 2, "quit", 2, "op", 2, "money", 3,
            "balance", 2, "hand", 3, "click", 2, "look", 2, "tick", 2);

    private final File folder;
    private final Server server;
    private final PrintStream out;
    private final ConsoleEconomy economy;
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final CommandSender console = new CommandSender() {
        @Override
        public void sendMessage(String message) {
            out.println("[console] " + ChatColor.stripColor(message));
        }

        @Override
        public boolean hasPermission(String permission) {
            return true;
        }

        @Override
        public String getName() {
            return "CONSOLE";
        }
    };
    private JavaPlugin plugin;

    public ConsoleServer(File folder, PrintStream out) {
        folder.mkdirs();
        this.folder = folder;
        this.out = out;
        this.server = new Server(folder, out);
        this.economy = new ConsoleEconomy(folder);
    }

    public static void main(String[] args) throws IOException {
        ConsoleServer console = new ConsoleServer(new File(args.length > 0 ? args[0] : "server"), System.out);
        console.start();
        // Lines that come from a file are echoed, so that each reply stands under its line.
        boolean echo = System.console() == null;
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) {
            if (echo) {
                System.out.println("> " + line);
            }
            if (!console.line(line)) {
                break;
            }
        }
        console.stop();
    }

    /** Creates the main class that plugin.yml names, wires its commands and enables it. */
    @SuppressWarnings("unchecked")
    public void start() throws IOException {
        Bukkit.setServer(server);
        server.getServicesManager().register(Economy.class, economy);
        Map<String, Object> description;
        try (InputStream in = ConsoleServer.class.getClassLoader().getResourceAsStream("plugin.yml")) {
            if (in == null) {
                throw new IllegalStateException("No plugin.yml on the classpath");
            }
            description = new Yaml().load(in);
        }
        String name = (String) description.get("name");
        ((Map<String, Object>) description.getOrDefault("commands", Map.of()))
                .keySet().forEach(command -> commands.put(command, new PluginCommand(command)));
        try {
            plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + description.get("main"), e);
        }
        plugin.init(server, name, new File(folder, "plugins/" + name), commands);
        server.getLogger().info("Enabling " + name + " v" + description.get("version"));
        // Only onEnable runs here, whereas Bukkit calls the plugin's onLoad before onEnable, so
        // anything a plugin prepares in onLoad is never set up by this server.
        plugin.onEnable();
        server.getLogger().info("Done: type lines, or stop");
    }

    public void stop() {
        server.getLogger().info("Disabling " + plugin.getName());
        plugin.onDisable();
    }

    /** Takes one typed line; false once it is "stop". */
    public boolean line(String line) {
        String text = line.trim();
        String[] words = text.split("\\s+");
        if (text.isEmpty() || text.startsWith("#")) {
            return true;
        }
        if (text.equals("stop")) {
            return false;
        }
        try {
            if (words[0].startsWith("/")) {
                command(console, words, 0);
            } else if (words.length > 1 && words[1].startsWith("/")) {
                Player player = online(words[0]);
                if (player != null) {
                    command(player, words, 1);
                }
            } else if (WORDS.getOrDefault(words[0], 0) != words.length) {
                out.println("Unknown line: " + text);
            } else {
                switch (words[0]) {
                    case "join" -> join(words[1]);
                    case "quit" -> quit(words[1]);
                    case "op" -> server.player(words[1]).setOp(true);
                    case "money" -> economy.depositPlayer(server.getOfflinePlayer(words[1]), Double.parseDouble(words[2]));
                    case "balance" -> out.println(words[1] + " has "
                            + economy.format(economy.getBalance(server.getOfflinePlayer(words[1]))));
                    case "hand" -> hand(words[1], words[2]);
                    case "click" -> click(words[1]);
                    case "look" -> look(words[1]);
                    default -> {
                        for (int i = Integer.parseInt(words[1]); i > 0; i--) {
                            server.getScheduler().tick();
                        }
                    }
                }
            }
        } catch (NumberFormatException e) {
            out.println("Not a number in: " + text);
        } catch (RuntimeException e) {
            server.getLogger().log(Level.SEVERE, "Error on line: " + text, e);
        }
        return true;
    }

    private void command(CommandSender sender, String[] words, int at) {
        String label = words[at].substring(1);
        // Only the command names listed under "commands" in plugin.yml are found here, whereas
        // Bukkit also registers the aliases listed for each command, so an alias typed here gets
        // "Unknown command".
        PluginCommand command = commands.get(label.toLowerCase());
        if (command == null) {
            sender.sendMessage("Unknown command: " + label);
            return;
        }
        command.execute(sender, label, Arrays.copyOfRange(words, at + 1, words.length));
    }

    private Player online(String name) {
        Player player = server.getPlayer(name);
        if (player == null) {
            out.println(name + " is not online");
        }
        return player;
    }

    private void join(String name) {
        if (server.getPlayer(name) != null) {
            out.println(name + " is online already");
            return;
        }
        Player player = server.join(name);
        out.println(player.getName() + " joined the game");
        server.getPluginManager().callEvent(new PlayerJoinEvent(player));
    }

    private void quit(String name) {
        Player player = online(name);
        if (player != null) {
            server.getPluginManager().callEvent(new PlayerQuitEvent(player));
            player.setOnline(false);
            out.println(player.getName() + " left the game");
        }
    }

    /** The item in FROM's main hand goes into TO's; what TO held moves to a free slot. */
    private void hand(String from, String to) {
        Player giver = online(from);
        Player taker = online(to);
        if (giver == null || taker == null) {
            return;
        }
        ItemStack item = giver.getInventory().getItemInMainHand();
        giver.getInventory().setItemInMainHand(null);
        PlayerInventory inventory = taker.getInventory();
        ItemStack held = inventory.getItemInMainHand();
        inventory.setItemInMainHand(item);
        if (held.getType() != Material.AIR) {
            inventory.addItem(held);
        }
    }

    /** A right-click on the air with the item in hand; a book that is not cancelled opens. */
    private void click(String name) {
        Player player = online(name);
        if (player == null) {
            return;
        }
        ItemStack item = player.getInventory().getItemInMainHand();
        PlayerInteractEvent event = new PlayerInteractEvent(player, Action.RIGHT_CLICK_AIR,
                item.getType() == Material.AIR ? null : item);
        server.getPluginManager().callEvent(event);
        if (event.isCancelled()) {
            out.println(name + "'s click is cancelled");
        } else if (item.getType() == Material.WRITTEN_BOOK) {
            out.println(name + " opens the book");
        }
    }

    private void look(String name) {
        ItemStack item = server.player(name).getInventory().getItemInMainHand();
        out.println(name + " holds " + item.getType());
        ItemMeta meta = item.getItemMeta();
        BookMeta book = meta instanceof BookMeta bookMeta ? bookMeta : null;
        if (book != null) {
            out.println("  title: " + ChatColor.stripColor(book.getTitle()));
            out.println("  author: " + ChatColor.stripColor(book.getAuthor()));
        }
        List<String> lore = meta != null && meta.hasLore() ? meta.getLore() : List.of();
        lore.forEach(line -> out.println("  lore: " + ChatColor.stripColor(line)));
        List<String> pages = book != null ? book.getPages() : List.of();
        for (int page = 0; page < pages.size(); page++) {
            out.println("  page " + (page + 1) + ": " + ChatColor.stripColor(pages.get(page)).replace("\n", "\n    "));
        }
    }
}
