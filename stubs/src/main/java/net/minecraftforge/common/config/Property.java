// Stand-in for Minecraft Forge 1.10.2 (the host program, not rebuilt): only what EPSolderDownloader calls.
package net.minecraftforge.common.config;

public class Property
{
    private final String name;
    private String value;
    private String comment;

    Property(String name, String value)
    {
        this.name = name;
        this.value = value;
    }

    public String getName()
    {
        return name;
    }

    public String getComment()
    {
        return comment;
    }

    public void setComment(String comment)
    {
        this.comment = comment;
    }

    /**
     * A non-boolean value gives false here; Forge returns the default instead.
     */
    public boolean getBoolean()
    {
        return Boolean.parseBoolean(value);
    }

    public String getString()
    {
        return value;
    }

    public void set(boolean value)
    {
        this.value = Boolean.toString(value);
    }

    public void set(String value)
    {
        this.value = value;
    }
}
