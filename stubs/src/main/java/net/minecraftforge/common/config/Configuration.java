// Stand-in for Minecraft Forge 1.10.2 (the host program, not rebuilt): only what EPSolderDownloader calls.
// A settings file of "[category]" lines, "# comment" lines and "key=value" lines.
package net.minecraftforge.common.config;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Configuration
{
    public static final String CATEGORY_GENERAL = "general";

    private final File file;
    private final Map<String, Map<String, Property>> categories = new LinkedHashMap<>();
    private final Map<String, List<String>> orders = new HashMap<>();

    /**
     * Reads nothing here, unlike Forge's Configuration, whose constructor loads the file at once;
     * in this stub, load() must be called before values are read.
     */
    public Configuration(File file)
    {
        this.file = file;
    }

    public void load()
    {
        if (!file.isFile())
        {
            return;
        }
        try
        {
            Map<String, Property> category = category(CATEGORY_GENERAL);
            for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8))
            {
                line = line.trim();
                int equals = line.indexOf('=');
                if (line.startsWith("[") && line.endsWith("]"))
                {
                    category = category(line.substring(1, line.length() - 1).trim());
                }
                else if (!line.startsWith("#") && equals > 0)
                {
                    String name = line.substring(0, equals).trim();
                    category.put(name, new Property(name, line.substring(equals + 1).trim()));
                }
            }
        }
        catch (IOException e)
        {
            throw new UncheckedIOException(e);
        }
    }

    public void save()
    {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, Map<String, Property>> category : categories.entrySet())
        {
            // Writes "[name]" headers and plain name=value lines, unlike Forge, whose files hold
            // "name {" blocks with type-prefixed keys such as B: and S:.
            text.append('[').append(category.getKey()).append("]\n");
            List<String> names = new ArrayList<>(orders.getOrDefault(category.getKey(), new ArrayList<>()));
            names.retainAll(category.getValue().keySet());
            for (String name : category.getValue().keySet())
            {
                if (!names.contains(name))
                {
                    names.add(name);
                }
            }
            for (String name : names)
            {
                Property prop = category.getValue().get(name);
                if (prop.getComment() != null)
                {
                    for (String line : prop.getComment().split("\n"))
                    {
                        text.append("# ").append(line).append('\n');
                    }
                }
                text.append(name).append('=').append(prop.getString()).append("\n\n");
            }
        }
        try
        {
            Files.createDirectories(file.getAbsoluteFile().getParentFile().toPath());
            Files.write(file.toPath(), text.toString().getBytes(StandardCharsets.UTF_8));
        }
        catch (IOException e)
        {
            throw new UncheckedIOException(e);
        }
    }

    public Property get(String category, String key, boolean defaultValue)
    {
        return get(category, key, Boolean.toString(defaultValue));
    }

    public Property get(String category, String key, String defaultValue)
    {
        return category(category).computeIfAbsent(key, name -> new Property(name, defaultValue));
    }

    public void setCategoryPropertyOrder(String category, List<String> propOrder)
    {
        orders.put(category, new ArrayList<>(propOrder));
    }

    private Map<String, Property> category(String name)
    {
        return categories.computeIfAbsent(name, key -> new LinkedHashMap<>());
    }
}
