/*
 * Gathers the files of one status folder and appends those whose extension is in the given list to
 * the caller's list, each as a StatusItem of size, file name and URI string. On Android R and
 * later, with a tree URI string, it lists the children of that storage-access tree by a
 * ContentResolver query and wraps each in a TreeDocumentFile. Otherwise it lists the plain path
 * with File and wraps each in a RawDocumentFile. Both kinds then go through the same name and
 * extension filter.
 */
package app.statuses;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.util.Log;

import androidx.fragment.app.Fragment;

import androidx.documentfile.provider.DocumentFile;
import androidx.documentfile.provider.RawDocumentFile;
import androidx.documentfile.provider.TreeDocumentFile;

import model.StatusItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class MediaListFragment extends Fragment {
    public final ArrayList collectMediaFiles(String[] extensions, String path, ArrayList target, String treeUriString) {
        System.out.println("Loading Data");

        DocumentFile[] mediaFiles;
        // The API level and a non-null string choose the tree branch, so on R and later an empty
        // string still lands here. Like a missing, non-directory or unreadable tree, it leaves
        // mediaFiles null and returns target unchanged. Below R the string is ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && treeUriString != null) {
            if (!treeUriString.isEmpty()) {
                Context context = getActivity().getApplicationContext();
                Uri treeUri = Uri.parse(treeUriString);
                Uri docUri = DocumentsContract.buildDocumentUriUsingTree(treeUri, DocumentsContract.getTreeDocumentId(treeUri));
                TreeDocumentFile parentDocument = new TreeDocumentFile(context, docUri);
                if (parentDocument.exists() && parentDocument.isDirectory()) {
                    if (parentDocument.canRead()) {
                        ContentResolver contentResolver = parentDocument.mContext.getContentResolver();
                        Uri id = parentDocument.mUri;
                        // This URI lists the direct children of the tree's root document. Only
                        // their document_id column is requested, and each id becomes a document
                        // URI under the same tree.
                        Uri childrenUri = DocumentsContract.buildChildDocumentsUriUsingTree(id, DocumentsContract.getDocumentId(id));
                        ArrayList inUri;
                        inUri = new ArrayList<>();
                        Cursor c = null;

                        try {
                            c = contentResolver.query(childrenUri, new String[]{"document_id"}, null, null, null);

                            while (c.moveToNext()) {
                                String documentId = c.getString(0);
                                Uri dodocumentUri = DocumentsContract.buildDocumentUriUsingTree(id, documentId);
                                inUri.add(dodocumentUri);
                            }
                        } catch (Exception queryError) {
                            // Any exception during the query or the row loop is logged, and URIs
                            // collected before it are kept, so the result is partial or empty
                            // rather than an error.
                            Log.w("DocumentFile", "Failed query: " + queryError);
                        } finally {
                            if (c != null) {
                                try {
                                    c.close();
                                } catch (RuntimeException rethrow) {
                                    throw rethrow;
                                } catch (Exception ignored) {
                                }
                            }
                        }

                        Uri[] result = (Uri[]) inUri.toArray(new Uri[inUri.size()]);
                        DocumentFile[] files2 = new DocumentFile[result.length];

                        for (int i = 0; i < result.length; ++i) {
                            files2[i] = new TreeDocumentFile(parentDocument.mContext, result[i]);
                        }
                        mediaFiles = files2;

                    } else {
                        mediaFiles = null;
                    }
                } else {
                    mediaFiles = null;
                }
            } else {
                mediaFiles = null;
            }
        } else {
            File[] files1 = new File(path).listFiles();
            if (files1 == null) {
                // listFiles gives null when the path is not a readable directory, and that case
                // returns a new empty list instead of target.
                return new ArrayList<>();
            }
            mediaFiles = new DocumentFile[files1.length];
            for (int i = 0; i < files1.length; i++) {
                mediaFiles[i] = new RawDocumentFile(files1[i]);
            }
        }

        if (mediaFiles != null) {
            for (int i = 0; i < mediaFiles.length; i++) {
                String getPath1;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && treeUriString != null) {
                    // Tree document paths contain colons. For a path like
                    // /tree/x:A/document/x:A/b.mp4, split gives "/tree/x", "A/document/x" and
                    // "A/b.mp4", and element 2 is kept.
                    getPath1 = mediaFiles[i].getUri().getPath().toString().split(":")[2];
                } else {
                    getPath1 = mediaFiles[i].getUri().getPath().toString();
                }
                // Remove everything before last slash using substring method
                String fileName = getPath1.substring(getPath1.lastIndexOf('/') + 1);

                // Names without a dot are skipped. The extension runs from the last dot, keeps the
                // dot and must match exactly, case included: "a.b.mp4" gives ".mp4", which
                // matches, while "clip.MP4" gives ".MP4", which does not match ".mp4".
                if (fileName.lastIndexOf(".") != -1) {
                    // get the extension of the file
                    String ext = fileName.substring(fileName.lastIndexOf("."));
                    // check if the extension is in the list of wanted file extensions
                    if (Arrays.asList(extensions).contains(ext)) {
                        String uriString = mediaFiles[i].getUri().toString();
                        StatusItem media = new StatusItem(mediaFiles[i].length(), fileName, uriString);
                        System.out.println("Document File Path: " + mediaFiles[i].getUri().toString());
                        target.add(media);
                    }
                }
            }
        }

        return target;
    }
}
