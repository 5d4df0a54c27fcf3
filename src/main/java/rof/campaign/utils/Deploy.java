package rof.campaign.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;

/**
 * Copies a whitelisted folder tree from sourceDir into targetDir, removing the previous copy
 * first.
 */
public class Deploy
{   
 static String sourceDir = "C:\\RoF\\workspace\\RoFCampaign";
 static String targetDir = "C:\\RoF";
 static String deleteDir = "C:\\RoF\\RoFCampaign";
 
 static HashMap<String,Object> directoriesToMake = new HashMap<String,Object>();
 static HashMap<String,Object> directoriesToCopy = new HashMap<String,Object>();
 public static void main(String[] args)
    {   
     Deploy deploy = new Deploy();
     try{	 
    	 // deleteDir is targetDir plus the source folder name (C:\RoF + RoFCampaign). That is
    	 // exactly where copyDirectory writes, so files left from an earlier run are removed
    	 // first.
    	 File deleteRoot = new File(deleteDir);
    	 if (deleteRoot.exists()){
    		 deploy.deleteFile(deleteRoot.getAbsolutePath());
    	 }
 	    	 
    	 //copy
    	 File targetRoot = new File(targetDir);
    	 File sourceRoot = new File(sourceDir);    	 
    	 deploy.copyDirectory(sourceRoot,targetRoot);
     }catch(Exception ex){
    	 System.out.println(ex.getMessage());
     }
    }
    /**
     * The maps act as name sets, and their values are unused. Names match folders at any depth.
     * Make-only folders are created empty, while copy folders also get their contents.
     */
    public Deploy(){
    	directoriesToCopy.put("RoFCampaign",null);
    	directoriesToCopy.put("Data",null);
    	directoriesToCopy.put("Images",null);
    	directoriesToCopy.put("Input",null);
    	directoriesToCopy.put("Names",null);
    	directoriesToCopy.put("American",null);
    	directoriesToCopy.put("German",null);
    	directoriesToCopy.put("French",null);
    	directoriesToCopy.put("British",null);
    	directoriesToCopy.put("Aces",null);
    	directoriesToCopy.put("Medals",null);
    	directoriesToCopy.put("Icons",null);
    	directoriesToMake.put("campaigns",null);
    	directoriesToMake.put("Report",null);
    	directoriesToMake.put("User",null);
    	
    }
    /**
     * Deletes the file or directory at sFilePath, including all files and subdirectories under it.
     * @param sFilePath
     */
    public void deleteFile(String sFilePath){    	
    	File oFile = new File(sFilePath);
        if (oFile.isDirectory()){
    	File[] aFiles =oFile.listFiles();
			for (File oFileCur : aFiles)
			{
				// Children are deleted first because File.delete() does not remove a non-empty
				// directory.
				deleteFile(oFileCur.getAbsolutePath());
			}
        }   	
    	oFile.delete();	
    }
    
    /**        
	 * Recursively copy files and folders from source to destination including subfolders.        
	 * If a target folder does not exist create the folder before copying files into it.
	 * Folders whose name is not known are skipped.
     *        
     * @param source The location of the source folder        
     * @param destination The location of the target folder        
     * @throws IOException Possible IO-error when reading or writing to the file system.        
     */      	
    public void copyDirectory(File source, File destination)
        throws IOException
	{
    	File nextDirectory = new File(destination, source.getName());
		String sourceDirName = source.getName();
		System.out.println("Directory being considered is " + sourceDirName);
		// Folders with any other name are skipped along with everything beneath them.
		if (directoriesToMake.containsKey(sourceDirName) || directoriesToCopy.containsKey(sourceDirName) ){
			//we need to make the directory
			System.out.println("Directory being made is " + sourceDirName);
			if (!nextDirectory.exists() && !nextDirectory.mkdirs()) {
				throw new IOException("DirCopyFailed: "+ nextDirectory.getAbsolutePath());
			}
			//we need to copy the data
			if (directoriesToCopy.containsKey(sourceDirName)){
				System.out.println("Directory being copied is " + sourceDirName);
				File[] files = source.listFiles();
				for (int n = 0; n < files.length; n++) {
					if (files[n].isDirectory()){
						copyDirectory(files[n], nextDirectory);
					}else{
						copyFile(files[n], nextDirectory);
					}
				}
			}
		}	
	}        
	public void copyFile(File source, File destination)
			throws IOException {
        // When given a directory, the copy keeps its source file name inside it.
        if (destination.isDirectory()) {
            destination = new File(destination, source.getName());            
        }
		FileInputStream input = new FileInputStream(source);        
        copyFile(input, destination);        
    }        
    /**
     * Closes the passed-in stream when done, so callers must not reuse it.
     */
    public static void copyFile(InputStream input, File destination)			throws IOException {            
        try (input; OutputStream output = new FileOutputStream(destination)) {
            byte[] buffer = new byte[1024];            
            // read() returns -1 at end of stream, which ends the loop. Up to 1024 bytes are moved per
            // pass.
            for (int bytesRead = input.read(buffer); bytesRead >= 0; bytesRead = input.read(buffer)) {                
                output.write(buffer, 0, bytesRead);            
            }            
        }
    }
}
