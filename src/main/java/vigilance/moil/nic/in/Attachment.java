/*
 * Stores and lists the file attachments of a complaint in the Attachment table, using a JDBC
 * connection that the caller supplies. insertAttachmentFile reads a local file and inserts one row
 * holding its name, its extension (taken by getFileExtension) and its bytes. getAttachmentFile
 * queries the rows for a complaint ID and returns their names. Errors are caught inside each
 * method and show up only as a false result or an empty list.
 */
package vigilance.moil.nic.in;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;

public class Attachment {

    /**
     * Returns true only when executeUpdate finished without an exception. An empty path or a null
     * connection returns false with no row written. For example, "/data/scan.pdf" stores FileName
     * "scan.pdf" and FileType "pdf".
     */
    public static boolean insertAttachmentFile(Connection sqlConn, long CompID, String filePath){
        boolean isSuccess = false;
        try{
            //Open a file with the specify path
            if(!filePath.isEmpty()){
                File f = new File(filePath);
                String FileName = f.getName();
                InputStream fis = new FileInputStream(f);
                String stmtInsert = "INSERT INTO [Attachment] ([ComplaintID],[FileName],[FileType],[FileData]) VALUES(?,?,?,?)";
                // The byte count goes to setBinaryStream so the driver knows how many bytes to
                // read from the stream.
                int fileLength = (int) f.length();

                if(sqlConn != null){
                    try{
                        PreparedStatement ps = sqlConn.prepareStatement(stmtInsert);
                        ps.setLong(1, CompID);
                        ps.setString(2,FileName);
                        ps.setString(3, getFileExtension(FileName));
                        ps.setBinaryStream(4, fis, fileLength);
                        ps.executeUpdate();
                        ps.close();
                        isSuccess = true;
                    } catch (Exception ex){
                        ex.printStackTrace();
                    }
                }
                fis.close();
            }
        } catch (Exception ex){
            ex.printStackTrace();
        }
        return isSuccess;
    }

   /**
    * Unlike the insert, this is an instance method. It returns an empty list when no rows match or
    * when any exception is caught.
    */
   public ArrayList<String> getAttachmentFile(Connection sqlConn, int CompID){
       ArrayList<String> alImageNameType = new ArrayList<>();
        try{
            String strSelect = "SELECT FileName, FileType, FileData FROM [Attachment] WHERE ComplaintID = " + CompID;
            Statement stmt =  sqlConn.createStatement();
            ResultSet rsData = stmt.executeQuery(strSelect);

            if(rsData.next()){
                do{
                    // Each row becomes its stored FileName, then ".", then its FileType.
                    alImageNameType.add(rsData.getString("FileName") + "." + rsData.getString("FileType"));
                }while (rsData.next());
            }
            stmt.close();
        }catch (Exception ex){
           String err = ex.toString();
        }
        return alImageNameType;
    }

    /**
     * Takes the text after the last dot, so "report.final.pdf" gives "pdf". It gives "" for
     * "readme", which has no dot, and for ".profile", whose only dot is at index 0.
     */
    private static String getFileExtension(String fileName) {
        String extension = "";

        if(!fileName.isEmpty()){
            if((fileName.lastIndexOf(".") != -1) && (fileName.lastIndexOf(".") != 0)){
                extension = fileName.substring(fileName.lastIndexOf(".")+1);
            }
        }
        return extension;
    }
}
