/*
 * Background export step that sets the highlighter broker's input and output paths for the current
 * content. When time ranges exist, it also asks the broker to prepare those sections.
 */
package com.lanlaza.app.bach.popplayer;

import com.lanlaza.app.bach.StoragePaths;
import com.lanlaza.app.logging.VenusLog;

import java.io.File;

final class ExportRunnable implements Runnable
{
	final ExportClickListener		listener;

	ExportRunnable( ExportClickListener listener )
	{
		this.listener = listener;
	}

	@Override
	public final void run()
	{
		this.listener.activity.highlighterBroker.setInputPath( this.listener.activity.currentContent.getUrl() );
		File outdir = new File( StoragePaths.exportPath );
		// The export directory is created only when it is missing, and mkdir creates just the last
		// level of the path.
		if( !outdir.exists() )
		{
			try{
				outdir.mkdir();
			} 
			catch(Exception ex)
			{
				VenusLog.debug("PlayerActivity", "Error in creating the exporint directory : msg : "+ex.getMessage());        	
			}            
		}

		File outfile = new File( this.listener.activity.currentContent.getUrl() );

		// For example, a content URL ending in clip.mp4 gives the export directory's absolute
		// path, then the separator, then clip.mp4.
		this.listener.activity.highlighterBroker.setOutputPath( outdir.getAbsolutePath() + File.separator + outfile.getName() );
		if( this.listener.activity.timeRanges != null )
		{
			this.listener.activity.highlighterBroker.prepareSections( this.listener.activity.timeRanges );
		}
	}
}
