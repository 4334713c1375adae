/*
 * Holds SQL Server connection settings and opens a JDBC connection from them through the jTDS
 * driver. The getters return the stored values unchanged. Conn builds a new connection on each
 * call.
 */
package vigilance.moil.nic.in;

import android.os.StrictMode;

import java.sql.Connection;
import java.sql.DriverManager;

public class VigConnection {

    private String ip;
    private String driverClass;
    private String databaseName;
    private String dbUserName;
    private String dbPassword;

    public VigConnection(String ip, String driverClass, String databaseName, String dbUserName, String dbPassword)
    {
       this.ip = ip;
       this.driverClass = driverClass;
       this.databaseName = databaseName;
       this.dbUserName = dbUserName;
       this.dbPassword = dbPassword;
    }

    public String getIp(){
       return ip;
    }
    public String getDriverClass(){ return driverClass; }
    public String getDatabaseName(){ return  databaseName; }
    public String getDbUserName(){  return  dbUserName; }
    public String getDbPassword(){
        return  dbPassword;
    }

    public Connection Conn() {

        // allows the connection to be opened on the calling (main) thread
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        // The policy stays in force for the calling thread after this method returns, not just
        // during the connect.
        StrictMode.setThreadPolicy(policy);

        Connection conn = null;

        try {
            // Loading the class by name registers the driver with DriverManager before the URL is
            // used.
            Class.forName(driverClass);
            String ConnURL = "jdbc:jtds:sqlserver://"+ ip +":1433/" + databaseName;
            conn = DriverManager.getConnection(ConnURL, dbUserName, dbPassword);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The result is null when the driver is missing or the connection fails, so callers must
        // check it before use.
        return conn;
    }


}
