/*
 * Background thread that builds the first page of the folder grid, two folders per row. For each
 * folder among the first lastItemIndex contents it inflates a view, posts a GridNewRowAdder on
 * even indices or a GridRowItemAdder on odd ones, and attaches click and touch listeners. It then
 * waits until the grid has a child, posts GridItemCopier thumbnail requests for up to the first
 * ten contents, and calls emptyListListener. Interrupts end either loop early, and an interrupt
 * while waiting returns without the completion call.
 */
package com.lanlaza.app.bach.widget;

import android.view.View;

import com.lanlaza.app.bach.popplayer.MainActivity;
import com.lanlaza.app.logging.VenusLog;
import com.lanlaza.filemanager.ContentInfo;

final class GridThumbnailLoader extends Thread {
	final NexFolderGridView grid;

	GridThumbnailLoader(NexFolderGridView grid) {
		super();
		this.grid = grid;
	}

	@Override
	public final void run() {
		{
			{

				int 	i = 0;
				boolean rowPosted = false;
				
				// lastItemIndex becomes the smaller of pageSize and the content count, e.g.
				// pageSize 20 with 7 items gives 7; NextGridThumbnailLoader resumes from it.
				if(grid.contents.size() > grid.pageSize)
					grid.lastItemIndex = grid.pageSize;
				else 
					grid.lastItemIndex = grid.contents.size();
				for (i = 0; i < grid.lastItemIndex; i++) {
					
					VenusLog.debug("NexFolderGridView", "11111111      (" + i + ")");
					
					ContentInfo content = null;
					try
					{
						content = grid.contents.get(i);
					} 
					catch(Exception e) 
					{
						VenusLog.debug("NexFolderGridView", "" + e.getMessage());
					}
									
					if (GridThumbnailLoader.this.isInterrupted()) {

						break;
					}
					
					if(content.isFolder())
					{
						View row = grid.inflater.inflate(grid.rowLayoutRes, null);
						rowPosted = true;
											
						// Two folders per row: an even index starts a new row
						if (i % 2 == 0) {
							grid.uiHandler.post(new GridNewRowAdder(this, row, content, i));
						} else {
							grid.uiHandler.post(new GridRowItemAdder(this, row, content, i));
						}
							
						row.setOnClickListener(new GridItemClickListener2(this, i));
						row.setOnTouchListener(new GridItemTouchListener(this, row));
					}
				}
										
				VenusLog.debug("NexFolderGridView", "NexGridView.this.getChildCount() : " + grid.getChildCount());
				// Polling every 100 ms until a row is attached keeps thumbnail requests from
				// arriving before the grid has views to place them in.
				while (rowPosted && grid.getChildCount() == 0) {
					try {
						sleep(100);
					} catch (Exception e) {
						VenusLog.debug("NexFolderGridView", "exception occurs while waiting for the view being shown : " + e.getMessage());
						return;
					}
				}
										
				// At most ten thumbnail requests are made, so 25 contents give indices 0 to 9.
				int size = (grid.contents.size() > 10 ? 10 : grid.contents.size());
				for (i = 0; i < size; i++) {
					VenusLog.debug("NexFolderGridView", "2222222222    (" + i + ")");
					if (GridThumbnailLoader.this.isInterrupted()) {
						VenusLog.debug("NexFolderGridView", "interrupted......");
						break;
					}

					if (grid.getContext() instanceof MainActivity) {
						try {
							grid.uiHandler.post(new GridItemCopier(this, i) );
						} catch (Exception e) {
							VenusLog.debug("NexFolderGridView", "222222 exception : " + e.getMessage());
							break;
						}
					}
				}///for
								
												
				if (grid.emptyListListener != null)
				{
					grid.emptyListListener.onLoadComplete();
				}
			}
		}
	}

}
