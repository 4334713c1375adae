/*
 * Stand-in for the SQL Server database, which can't be had on this machine: a JDBC driver, named by the
 * app's driver_class setting, that takes the URL VigConnection builds (jdbc:jtds:sqlserver://host:port/name)
 * and hands it on to an H2 database of that name, served on that host and port in SQL Server mode.
 */
package sqlserver;

import java.io.FileReader;
import java.io.Reader;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;

import org.h2.tools.RunScript;
import org.h2.tools.Server;

public class Driver implements java.sql.Driver {

    private static final String PREFIX = "jdbc:jtds:sqlserver://";
    private static final String MODE = ";MODE=MSSQLServer;DATABASE_TO_UPPER=FALSE;CASE_INSENSITIVE_IDENTIFIERS=TRUE";
    private static Server server;

    static {
        try {
            DriverManager.registerDriver(new Driver());
        } catch (SQLException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    // Serves the database that url names, created by the scripts, once a run
    public static synchronized void serve(String url, String user, String password, String... scripts) throws Exception {
        if (server != null)
            return;
        String address = url.substring(PREFIX.length());
        String database = address.substring(address.indexOf('/') + 1);
        String port = address.substring(address.indexOf(':') + 1, address.indexOf('/'));
        Connection conn = new org.h2.Driver().connect("jdbc:h2:mem:" + database + ";DB_CLOSE_DELAY=-1" + MODE,
                credentials(user, password));
        for (String script : scripts) {
            try (Reader reader = new FileReader(script)) {
                RunScript.execute(conn, reader);
            }
        }
        server = Server.createTcpServer("-tcpPort", port).start();
    }

    private static Properties credentials(String user, String password) {
        Properties info = new Properties();
        info.setProperty("user", user);
        info.setProperty("password", password);
        return info;
    }

    @Override
    public Connection connect(String url, Properties info) throws SQLException {
        if (!acceptsURL(url))
            return null;
        return new org.h2.Driver().connect("jdbc:h2:tcp://" + url.substring(PREFIX.length()).replaceFirst("/", "/mem:") + MODE, info);
    }

    @Override
    public boolean acceptsURL(String url) {
        // A null url gives false here, and so null from connect. The JDBC Driver contract has both
        // methods throw SQLException for a null url.
        return url != null && url.startsWith(PREFIX);
    }

    @Override
    public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
        return new DriverPropertyInfo[0];
    }

    @Override
    public int getMajorVersion() {
        return 1;
    }

    @Override
    public int getMinorVersion() {
        return 0;
    }

    @Override
    public boolean jdbcCompliant() {
        return false;
    }

    @Override
    public Logger getParentLogger() throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }
}
