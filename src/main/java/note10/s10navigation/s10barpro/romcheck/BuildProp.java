/*
 * Loads the system build.prop file from the root directory into a Properties table once, at
 * creation, and answers key lookups from that table.
 */
package note10.s10navigation.s10barpro.romcheck;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class BuildProp
{
    private final Properties props;

    private BuildProp() throws IOException
    {
        this.props = new Properties();
        InputStream input = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"));
        this.props.load(input);
        input.close();
    }

    /**
     * The only way to get an instance; a missing or unreadable file surfaces here as an
     * IOException.
     */
    public static BuildProp create() throws IOException
    {
        return new BuildProp();
    }

    public String getProperty(String key)
    {
        // Returns null for absent keys.
        return this.props.getProperty(key);
    }

    public String getPropertyOrDefault(String key, String _default)
    {
        return this.props.getProperty(key, _default);
    }
}
