/*
 * Lets the user browse storage, pick a file and load its text for whichever calculator tool is
 * open. listDirectory fills fileAdapter with a folder's visible entries, directories first,
 * updates the path label and stores the shown folder as the activity result. onCreateDialog builds
 * the file menu, rename, create-folder, delete and error dialogs, and onPrepareDialog refreshes
 * them from selectedFile. loadFile reads a file into the static fileContent and calls the first
 * tool whose static reference is set. onCreate reads the static directoryMode to choose the
 * layout, so it must be set before the activity starts.
 */
package com.garrivia;

import app.calc.LayoutHelper;
import app.calc.FittingToolHelp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.quanero.hassbac;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import callavik.interto;
import callavik.matrto;
import callavik.multto;
import callavik.nonlto;
import callavik.regtoo;

public class fibrac extends Activity {
	/**
	 * Static handles to the tool screens. loadFile hands loaded text to the first non-null one in
	 * this order: systemSolver, simplifier, grapher, pnSolver, regularSolver, nonlinearSolver,
	 * interpolator, matrixSolver, multiSolver. A handle left set therefore shadows every tool
	 * after it.
	 */
	public static regtoo regularSolver;
	public static AppState2 pnSolver;
	public static multto multiSolver;
	public static simpl simplifier;
	public static nonlto nonlinearSolver;
	public static matrto matrixSolver;
	public static interto interpolator;
	public static syst systemSolver;
	public static grap grapher;
	public static hassbac hassbacInstance;
	
	/**
	 * Reset to "" by loadFile when a read succeeded but no tool took the text, or when the
	 * hand-off threw.
	 */
	static CharSequence currentText = "";
	static List<String> entries = null;
	/**
	 * Read only in onCreate: true selects the filebrowser_all layout and wires the
	 * use-this-directory button, false selects the opennewfile layout; changing it later does not
	 * affect an instance already created.
	 */
	public static boolean directoryMode=false;
	public static boolean selectionPending = false;
	/**
	 * Text of the last loaded file, with every line break turned into "\r"; loadFile sets it
	 * before calling a tool.
	 */
	public static String fileContent = "";
	/**
	 * Cleared in onCreate and again before each hand-off, then set true once fileContent holds the
	 * new text.
	 */
	public static boolean contentLoaded = false;
	/** The text a tool hands over to be saved. */
	public static String saveText;
	/** What the tools note of a document and clear again; nothing reads it. */
	public static Object caller, host, pending, pendingText, currentFile, selectedFolder, selectedName,
			selectedType, uri, uriPath, mimeType, displayName, previewImage, pendingOverwriteName,
			lastUri, lastTitle, lastSubtitle, lastPath, lastName;
	public static boolean flag, busy, dirty;

	public static String defaultMessage="Hello there ...";
    static File startDirectory = null;

    /**
     * The entry the dialogs act on: the file menu, delete confirmation and rename dialogs read its
     * name, so it must be set before any of them is shown.
     */
    File selectedFile;

    protected ListView fileListView;
    protected TextView pathLabel;
    protected TextView noFileMessage;
    protected EditText filenameEdit = null;

    private boolean autoCompleteEnabled = true;

    /**
     * Holds the full path strings of the listed entries; its mode is saved and restored with the
     * instance state.
     */
    protected Choice3SelectListener fileAdapter;

    // Results
    private final int resultOk = 1;

    // Dialog IDs

    private final int dialogIdRename = 2;

    /**
     * Dialog ids 2 to 8 are also written as literals in the onCreateDialog and onPrepareDialog
     * cases, so each value here must match its case label.
     */
    private final int dialogIdMkdir = 3;

    private final int dialogIdDelete = 4;

    private final int dialogIdDeleteError = 5;
    private final int dialogIdRenameError = 6;
    private final int dialogIdMkdirError = 7;
    private final int dialogIdDirError = 8;

    // Views for dialogs
    protected View renameView = null;
    /**
     * renameView and mkdirView are inflated the first time dialog 2 or 3 is created and are read
     * by onPrepareDialog. A managed dialog runs onCreateDialog before its first onPrepareDialog,
     * so they are set by then.
     */
    protected View mkdirView = null;

    // Persistent variable
    protected CharSequence currentPath = "";

    /**
     * Set false at the start of loadFile and true on any read or hand-off error; it decides
     * whether the text goes to a tool.
     */
    boolean loadFailed = false;
    private CharSequence errorFileName = "File";

    boolean reloadPending = false;
    
    /**
     * Shows the folder at dir. Its visible entries go into fileAdapter as full paths, directories
     * before files and each group in File sort order. The empty message, path label, currentPath
     * and activity result are then updated.
     */
    final void listDirectory(String dir, boolean resetSelection)
    {
        int dirs = 0;

        // A null dir is treated as "": new File("") is not a directory and has no parent, so the
        // listing falls back to /sdcard/.
        if (dir == null) {
            dir = "";
        }
        File directory = new File(dir);
        // A path that is not an existing directory, such as /sdcard/notes.txt, is replaced by its
        // parent, here /sdcard.
        if (!directory.isDirectory()) {
            directory = directory.getParentFile();
        }
        if (directory == null) {
            directory = new File("/sdcard/");
        }

        // listFiles returns null when the folder cannot be read or does not exist; an empty array
        // takes its place, and the empty message is shown.
        File[ ] files = directory.listFiles();
        if (files != null)
        {
            Arrays.sort( files );
        }
        else
        {
            files = new File[0];
        }

        // First add directories
        fileAdapter.clear();
        // Two passes over the sorted array keep the sort order within directories and within
        // files, and both skip hidden entries.
        int totalFiles = files.length;
        for (int i = 0; i < totalFiles; i+=1)
        {
            if ((files[i].isDirectory())&&(!files[i].isHidden()))
            {
                fileAdapter.add(files[i].toString());
                dirs += 1;
            }
        }
        for (int i = 0; i < totalFiles; i+=1)
        {
            if ((!files[i].isDirectory())&&(!files[i].isHidden()))
            {
                fileAdapter.add(files[i].toString());
                dirs += 1;
            }
        }
        // dirs counts every entry added, files included, so the message appears only when nothing
        // visible is listed.
        if ( dirs == 0 )
        {
            noFileMessage.setVisibility(View.VISIBLE);
        }
        else
        {
            noFileMessage.setVisibility(View.GONE);
        }
        // The root gets a single slash and any other folder a trailing one, so /sdcard is shown
        // and stored in currentPath as /sdcard/.
        if (directory.getPath().equals("/")) {
            pathLabel.setText( FittingToolHelp.path[LayoutHelper.languageIndex] + ": " + "/" );
            currentPath = "/";
        }
        else
        {
            pathLabel.setText( FittingToolHelp.path[LayoutHelper.languageIndex] + ": " + directory.getPath() + "/" );
            currentPath = directory.getPath()+"/";
        }
        // Only a fresh listing scrolls to the top; the restore path passes false.
        if (resetSelection) fileListView.setSelection(0);
        // Each listing replaces the activity result, so the caller receives the last folder shown,
        // as the Intent action string. The result code is 1, which is Activity.RESULT_FIRST_USER
        // rather than RESULT_OK.
        setResult( resultOk, new Intent().setAction( (String)currentPath ) );
    }

    @Override
    public void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );

        // Window features must be requested before setContentView, so this call has to come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        contentLoaded = false;
        
        if (!directoryMode)
        {
        	setContentView( R.layout.opennewfile );
        }
        else
        {
        	setContentView( R.layout.filebrowser_all );
        }

        // fb_upbutton is looked up whichever layout was chosen, so both layouts must define it.
        ImageButton bUp = (ImageButton)findViewById( R.id.fb_upbutton );
        bUp.setOnClickListener(new FibracParentDirListener(this));

        if (directoryMode)
        {
            // Only in directory mode is fb_usethisdirbutton looked up, so the opennewfile layout
            // need not contain it.
            ImageButton bUse = (ImageButton)findViewById(R.id.fb_usethisdirbutton);
            bUse.setOnClickListener(new ConfirmSelectionClickListener(this));
        }
        // Cache some list items
        fileListView = (ListView)findViewById( R.id.filelist );
        pathLabel = (TextView)findViewById( R.id.filepath );
        noFileMessage = (TextView)findViewById( R.id.nofilemessage );

        // The adapter is set up before it is attached to the list below.
        fileAdapter = new Choice3SelectListener( this );
        fileAdapter.setup();

        fileListView.setAdapter( fileAdapter );
        fileListView.setOnItemLongClickListener( new FileLongClickListener( this ) );
        fileListView.setOnItemClickListener( new FileItemClickListener( this ) );

        // Seed with the contents of /sdcard
        File sdcard = new File("/sdcard/");

        // Figure out if we are going into a directory or starting at a file...
        File directory;
        // /sdcard/ is used when it is a directory, otherwise its parent, and failing that /sdcard/
        // again. Its entries are added the way listDirectory adds them, but the path label, empty
        // message and result are left untouched.
        if (sdcard.isDirectory()) {
            directory = sdcard;
        } else {
            directory =  sdcard.getParentFile();
        }
        if (directory == null) {
            directory = new File("/sdcard/");
        }

        File[ ] files = directory.listFiles();
        if (files != null) {
            Arrays.sort( files );
        }
        else {
            files = new File[0];
        }
        // First add directories
        fileAdapter.clear();
        int totalFiles = files.length;
        for (int i = 0; i < totalFiles; i+=1) {
            if ((files[i].isDirectory())&&(!files[i].isHidden()))
            {
                fileAdapter.add(files[i].toString());
            }
        }
        for (int i = 0; i < totalFiles; i+=1)
        {
            if ((!files[i].isDirectory())&&(!files[i].isHidden()))
            {
                fileAdapter.add(files[i].toString());
            }
        }

        // On a fresh instance currentPath is still "" here, because onRestoreInstanceState runs
        // only after onCreate. File("").getParent() is null, so listDirectory lists /sdcard/
        // again, and this time sets the label, empty message, currentPath and result.
        File startDirectory = new File((String) currentPath);

        if ((currentPath!=null)&&(!(currentPath.equals("/"))))
        {
        	listDirectory(startDirectory.getParent(), true);
        }
    }

    @Override
    public void onStop()
    {
        super.onStop();
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }


    /**
     * Builds each managed dialog once per id; later showDialog calls reuse it and run only
     * onPrepareDialog, so anything that depends on the current selectedFile must be refreshed
     * there.
     */
    @Override
    protected Dialog onCreateDialog( int id )
    {

        Dialog dialog;

        switch( id )
        {

        case 2:

            // Displays the Rename dialog.
            renameView = LayoutInflater.from( this )
                .inflate( R.layout.dialog_rename, null );

            dialog = new AlertDialog.Builder( this )
                .setIcon( android.R.drawable.ic_dialog_info )
                .setTitle( "Rename File" )
                .setView( renameView )
                .setPositiveButton( "Rename", new RenameFileListener( this ) )
                .setNegativeButton( FittingToolHelp.cancel[LayoutHelper.languageIndex], new NoOpDialogClickListenerTwo( this ) )
                .create();

            break;

        case 3:

            // Displays the Create Directory dialog.
            mkdirView = LayoutInflater.from( this )
                .inflate( R.layout.dialog_mkdir, null );

            dialog = new AlertDialog.Builder( this )
                .setIcon( android.R.drawable.ic_dialog_info )
                .setTitle( "Create Directory" )
                .setView( mkdirView )
                .setPositiveButton( "Create", new CreateFolderListener( this ) )
                .setNegativeButton( FittingToolHelp.cancel[LayoutHelper.languageIndex], new NoOpDialogClickListenerThree( this ) )
                .create();

            break;

        // This title uses the selection at first creation; onPrepareDialog case 4 sets it again on
        // every show.
        case 4:

            // Displays the dialog asking for confirmation of deletion
            dialog = new AlertDialog.Builder( this )
                .setTitle("Confirm deletion of " + selectedFile.getName()  )

                .setPositiveButton( "Yes",  new DeleteFileListener( this ) )

                .setNegativeButton("No", new NoOpDialogClickListenerFour( this ) )
                .create();

            break;

        case 5:

            // Displays the File deletion error dialog.
            dialog = new AlertDialog.Builder( this )
                .setTitle( "Error" )
                .setMessage( "Unable to delete file." )
                .setPositiveButton( FittingToolHelp.ok[LayoutHelper.languageIndex], new NoOpDialogClickListenerFive( this ) )
                .create();

            break;

        case 6:

            // Displays the File rename error dialog.
            dialog = new AlertDialog.Builder( this )
                .setTitle( "Error" )
                .setMessage( "Unable to rename file." )
                .setPositiveButton( FittingToolHelp.ok[LayoutHelper.languageIndex], new NoOpDialogClickListenerSeven( this ) )
                .create();

            break;

        case 7:

            // Displays the mkdir error dialog.
            dialog = new AlertDialog.Builder( this )
                .setTitle( "Error" )
                .setMessage( "Unable to create directory." )
                .setPositiveButton( FittingToolHelp.ok[LayoutHelper.languageIndex], new NoOpDialogClickListenerEight( this ) )
                .create();

            break;

        case 8:

            // Displays the directory deletion error dialog.
            dialog = new AlertDialog.Builder( this )
                .setTitle( "Error" )
                .setMessage( "Unable to delete directory.\n\n- A directory must be empty to be deleted" )
                .setPositiveButton( FittingToolHelp.ok[LayoutHelper.languageIndex], new NoOpDialogClickListenerSix( this ) )
                .create();

            break;

        // Any other id, including 1, builds the file menu for selectedFile, with open, rename and
        // delete at indices 0, 1 and 2 in the current language, passed to FileMenuChoiceListener.
        default:

            String[] fileCmds2 = new String[] {
                    new String(FittingToolHelp.open[LayoutHelper.languageIndex]),
                    new String(FittingToolHelp.rename[LayoutHelper.languageIndex]),
                    new String(FittingToolHelp.delete[LayoutHelper.languageIndex])
                   }; 

            String[] dirCmds2 = new String[] {
                    new String(FittingToolHelp.open[LayoutHelper.languageIndex]),
                    new String(FittingToolHelp.rename[LayoutHelper.languageIndex]),
                    new String(FittingToolHelp.delete[LayoutHelper.languageIndex])
                   }; 
            String[] cmds2 = fileCmds2;

            if (selectedFile.isDirectory()) {
                cmds2 = dirCmds2;
            }

            // The items are fixed when the dialog is first built; on later shows onPrepareDialog
            // case 1 updates only the title.
            dialog = new AlertDialog.Builder( this )
                .setTitle( selectedFile.getName() )
                .setItems( cmds2, new FileMenuChoiceListener( this ) )
                .create();


            break;

        }


 
        return dialog;

    }

    @Override
    protected void onPrepareDialog( int id, Dialog dialog )
    {

        switch( id )
        {

        // Id 1 is built by the default branch of onCreateDialog; here only its title is reset to
        // the current selection.
        case 1:
            dialog.setTitle( selectedFile.getName() );

            break;

        case 2:

            // Pre-fills the rename field with the current name and puts the cursor at its end: for
            // notes.txt the selection is 9 to 9.
            EditText filenameEdit = (EditText)renameView
                .findViewById( R.id.filename_edit );

            filenameEdit.setText( selectedFile.getName() );

            filenameEdit.setSelection( filenameEdit.getText().length(), filenameEdit.getText().length() );
            
            break;

        case 3:

            EditText folderNameEdit = (EditText)mkdirView.findViewById( R.id.filename_edit );
            // The create-folder field is emptied on every show, so an earlier entry does not
            // reappear.
            folderNameEdit.setText( "" );
            break;

        case 4:

            // Keeps the confirmation text in step with selectedFile, since the dialog object is
            // reused.
            dialog.setTitle("Confirm deletion of " + selectedFile.getName()  );            
            break;
        default:
            break;

        }

    }

    @Override
    public boolean onCreateOptionsMenu( Menu menu )
    {

        super.onCreateOptionsMenu( menu );

        // Add our menu options
        menu.add( 0, 1, 0, "Create Directory" ).setShortcut( '0', 'c' ).setIcon( android.R.drawable.ic_menu_add );

        return true;

    }

    @Override
    public boolean onOptionsItemSelected( MenuItem item )
    {

        switch( item.getItemId() )
        {

        // Menu item 1 is the Create Directory entry added in onCreateOptionsMenu; it opens dialog
        // 3, not dialog 1.
        case 1: // Create Directory

            showDialog( dialogIdMkdir );
            break;

        default:
            break;

        }

        // Every item, known or not, is reported as handled.
        return true;

    }

    @Override
    public void onConfigurationChanged( Configuration newConfig )
    {
        super.onConfigurationChanged( newConfig );

    }

    /**
     * Builds the save dialog but does not show it; the caller must call show.
     */
    final Dialog createSaveDialog() 
    {
    	int layout;
    	// autoCompleteEnabled picks a layout whose filename_edit is an AutoCompleteTextView; the
    	// cast below relies on that pairing.
    	if (autoCompleteEnabled) layout=R.layout.dialog_savefile;
    	else layout = R.layout.dialog_savefile_noauto;
    	
        final View dialogView = LayoutInflater.from( this ).inflate(
                layout, null );
        
        FilenameAutoCompleteWatcher ac = null;

        // Replaces any filenameEdit left from an earlier dialog with this dialog's field.
        filenameEdit = (EditText)dialogView.findViewById( R.id.filename_edit );
        
    	if (autoCompleteEnabled)
    	{
    		ac = new FilenameAutoCompleteWatcher( this, dialogView );
	        AutoCompleteTextView actv = (AutoCompleteTextView)dialogView.findViewById( R.id.filename_edit );
	        actv.addTextChangedListener(ac);    		
    		// Suggestions start after one typed character; setting the text to "" after adding the
    		// watcher fires it once with empty input.
    		actv.setThreshold(1);
    		actv.setText("");
    	}

        AlertDialog dialog = new AlertDialog.Builder( this )
            .setIcon( android.R.drawable.ic_dialog_info )
            .setTitle( FittingToolHelp.save[LayoutHelper.languageIndex] )
            .setView( dialogView )
            .setPositiveButton( FittingToolHelp.save[LayoutHelper.languageIndex], new SaveFileListener2( this, dialogView ) )
            .setNegativeButton( FittingToolHelp.cancel[LayoutHelper.languageIndex], new ResetStateDialogListener( this ) )
            .create();
        
        return dialog;
        
    }
    
    /**
     * Reads the whole file as text, normalises its line breaks and stores the result in
     * fileContent, then finishes this activity and calls the first open tool. On a read error it
     * shows an error dialog and leaves fileContent unchanged.
     */
    public final void loadFile(CharSequence theFile)
    {
    	loadFailed = false;

    	StringBuffer sb = new StringBuffer();
    	FileReader fr = null;
    	
    	try
		{
	    	// The reader opens before the directory test, so a path it cannot open already fails
	    	// here with FileNotFoundException.
	    	fr = new FileReader(theFile.toString());
	 
	    	final File f = new File(theFile.toString());
	    	
	    	if (f.isDirectory())
	    	{
	    		throw new IOException();
	    	}
	    	
	    	// An empty file skips the read loop and is still handed on, as an empty string.
	    	if ((f.length()!=0)&&(!f.isDirectory()))
	    	{
	        	// Reads up to 1000 chars per call into the larger buffer and appends only the n
	        	// returned; read returns -1 at end of file, which ends the loop.
	        	char [] b = new char[1100];
		     	int n=0;
		     	do
		     	{
		     		n=fr.read(b, 0, 1000);
		     		if (n>=0) sb.append(b, 0, n);		     		
		     	}
		     	while (n>=0);	    		
	    	}
		}
    	catch (FileNotFoundException e)
    	{
    		// FileNotFoundException is caught before IOException, its supertype, as Java requires;
    		// both report through showReadError.
    		errorFileName=theFile;
    		loadFailed = true;
	    	showReadError( errorFileName );
    	}
    	catch (IOException e)
    	{
    		errorFileName=theFile;
    		loadFailed = true;
	    	showReadError( errorFileName );
    	}

    	catch (Exception e)
    	{
    		errorFileName=theFile;
    		loadFailed = true;
	    	// Other exceptions, such as the NullPointerException from a null theFile, show dialog
	    	// dialogIdDirError instead.
	    	showDialog( dialogIdDirError );
    	}
    	finally
    	{
    		// The reader is closed on every path, and a close failure is ignored, so it never
    		// changes the outcome above.
    		if (fr != null)
    		{
    			try
    			{
    				fr.close();
    			}
    			catch (IOException e)
    			{
    			}
    		}
    	}

    	if (!loadFailed)
    	{
    		contentLoaded = false;
    		
			try
			{
				// Windows line ends become "\n", then every "\n" becomes "\r": "a\r\nb\nc" turns
				// into "a\nb\nc" and then "a\rb\rc"; a lone "\r" is kept.
				String fileConts = sb.toString().replaceAll("\r\n","\n");

				if (fileConts.indexOf("\n", 0)!=-1)
				{
					fileConts = fileConts.replaceAll("\n", "\r"); 
				}
				fibrac.fileContent = fileConts;
				
				contentLoaded=true;
				// finish only schedules the close, so the hand-off below still runs.
				this.finish();
				boolean ok = false;
				
				// Hand the contents to the first open tool
				if (systemSolver != null)
				{
					// syst, simpl and grap are called as class methods; the later tools are called
					// on their stored instances.
					syst.restoreEditorText();
					ok = true;
				}
				else if (simplifier != null)
				{
					simpl.loadFileContents();
					ok = true;
				}
				else if (grapher != null)
				{
					grap.restoreInputs();
					ok = true;
				}
				else if (pnSolver != null)
				{
					pnSolver.showPlotLayout();
					ok = true;						
				}
				else if (regularSolver != null)
				{
					regularSolver.resetView();
					ok = true;						
				}
				else if (nonlinearSolver != null)
				{
					nonlinearSolver.restoreState();
					ok = true;						
				}
				else if (interpolator != null)
				{
					interpolator.resumeDrawing();
					ok = true;						
				}
				else if (matrixSolver != null)
				{
					matrixSolver.onUndo();
					ok = true;						
				}
				else if (multiSolver != null)
				{
					multiSolver.onDataLoaded();
					ok = true;						
				}
				// Returning skips the currentText reset below, which is reached only when no tool
				// was set or a tool call threw.
				if (ok)
				{
					return;
				}
			}

			catch(Exception e)
			{
				// Exceptions thrown by a tool's method end up here as well, and get the same
				// "Error reading" dialog as a failed read.
				errorFileName = theFile;
				loadFailed = true;

				AlertDialog messageDialog = new AlertDialog.Builder(this)
			        .setIcon(R.drawable.alert_dialog_icon)
			        .setTitle("Error reading "+errorFileName)
			        .setPositiveButton(FittingToolHelp.ok[LayoutHelper.languageIndex], new NoOpDialogClickListener(this))
			        .create();
				messageDialog.show();
			}
			
			currentText="";
    	}
    }
    
    /**
     * Shared by the two read-error catches in loadFile; the dialog title carries the file name.
     */
    private void showReadError(CharSequence name)
    {
        new AlertDialog.Builder(this)
            .setIcon(R.drawable.alert_dialog_icon)
            .setTitle("Error reading "+name)
            .setPositiveButton(FittingToolHelp.ok[LayoutHelper.languageIndex], new NoOpDialogClickListener(this))
            .create()
            .show();
    }

    @Override
    public void onBackPressed()
    {
    	// Closes without any extra step, so the caller gets the result set by the last
    	// listDirectory call.
    	finish();
    }

    @Override
    public void onSaveInstanceState( Bundle outState )
    {
        // Saves the adapter mode, the current folder and the selected file's absolute path under
        // FB_mode, FilePath and dialog_file; with no selection, "" is stored.
        outState.putInt( "FB_mode", fileAdapter.mode );
        
        outState.putString( "FilePath", currentPath.toString() );

        // Save dialog state (if there is one)
        if (selectedFile != null) {
            outState.putString( "dialog_file", selectedFile.getAbsolutePath() );
        }
        else
        {
            outState.putString( "dialog_file", "" );
        }
        super.onSaveInstanceState( outState );
    }

    @Override
    public void onRestoreInstanceState( Bundle savedInstanceState )
    {
        // Runs after onCreate, so fileAdapter and the views already exist. The saved mode, folder
        // and selection are put back, and the folder is relisted without scrolling to the top. A
        // saved "" selection becomes new File(""), which is not null and has an empty name.
        super.onRestoreInstanceState( savedInstanceState );
        super.onRestoreInstanceState( savedInstanceState );

        // Restore the mode
        fileAdapter.mode = savedInstanceState.getInt( "FB_mode" );
        // Put back in this dir
        currentPath = savedInstanceState.getString( "FilePath" );
        // Restore the dialog state
        selectedFile = new File( savedInstanceState.getString( "dialog_file" ) );
        // Refresh the current dir listing
        listDirectory( currentPath.toString(), false );

    }
}
