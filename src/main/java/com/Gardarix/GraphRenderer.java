package com.Gardarix;

import android.opengl.GLSurfaceView;
import android.opengl.GLU;

import com.garrivia.AxisCommand;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.ArrayList;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Graph rendering engine.
 */
public final class GraphRenderer implements GLSurfaceView.Renderer
{
	/** Light position! */
	public static final float lightPosition[] =
	{
		2.0F, 2.0F, 0.0F,
		1                     //use w = fourth component
	};
	
	/** Whether the axes and projection should be recreated on the next frame. */
	public static boolean needsInit = false;
	
	/** Rotation around X-axis. */
	public static float rotationX = -45.0F;
	
	/** Rotation around Z-axis. */
	public static float rotationY = -135;
	
	/** Distance from view to the origin. */
	public float viewDistance = 10F;
	
	/** Graph axes. */
	public static GraphAxes axes;
	
	/** The aspect ratio. */
	public float aspect;
	
	/** Meshes to render into the graph scene. */
	public ArrayList meshes = null;
	
	/**
	 * Creates a new GraphRenderer.
	 */
	public GraphRenderer()
	{
		// The list holds GraphMesh objects whose buffers have already been built.
		meshes = new ArrayList();
	}
	
	/**
	 * Rotates the scene by the given angles.
	 * @param xt  angle added to the rotation around the z-axis, in degrees.
	 * @param yt  angle added to the rotation around the x-axis, in degrees.
	 */
	public static void rotate( float xt, float yt )
	{
		// Horizontal drag spins the scene around z; vertical drag tilts it around x.
		rotationY += xt;
		rotationX += yt;
	}

	/**
	 * Render the scene to the GL context.
	 */
	public final void onDrawFrame( GL10 gl )
	{

		// The axes create textures, so they must be rebuilt here on the GL thread. The projection
		// is rebuilt from the last aspect stored by onSurfaceChanged.
		if (needsInit) {
			axes = new GraphAxes( gl );
			gl.glMatrixMode( GL10.GL_PROJECTION );  //switch to projection matrix
			gl.glLoadIdentity();  //reset projection matrix
			GLU.gluPerspective( gl, 75.0F, aspect, 1F, 100F );
			gl.glMatrixMode( GL10.GL_MODELVIEW );
			needsInit = false;
		}

		gl.glClearColor(GraphAxes.backgroundRed, GraphAxes.backgroundGreen, GraphAxes.backgroundBlue, 1.0F);
		gl.glClear                                                                      //clear the render buffer!
				( GL10.GL_COLOR_BUFFER_BIT |                                              //clear color
						GL10.GL_DEPTH_BUFFER_BIT );                                               //also clear depth

		// The transforms are applied in this order: the scene spins about its own z axis, is
		// tilted about x, then is pushed back by viewDistance.
		gl.glLoadIdentity();  //reset our position (so we don't stack rotations each draw)
		gl.glTranslatef( 0, 0, -viewDistance );  //move the scene away from the viewer
		gl.glRotatef( rotationX, 1, 0, 0 );      //rotate to view from angle
		gl.glRotatef( rotationY, 0, 0, 1 );      //rotate to view from angle

			//create new buffer and put array
			for (int meshIdx = 0; meshIdx < meshes.size(); meshIdx++)
			{
				// Buffers are rebuilt for every mesh on every frame, so vertices and indices must
				// already be built or this throws.
				GraphMesh mesh = (GraphMesh) meshes.get(meshIdx);
				FloatBuffer fBuff = ByteBuffer.allocateDirect(mesh.vertices.length * 4).order(
						ByteOrder.nativeOrder()).asFloatBuffer();
				fBuff.put(mesh.vertices).position(0);  //load/commit data

				//load index array
				ShortBuffer indices = ByteBuffer.allocateDirect(mesh.indices.length * 2).
						order(ByteOrder.nativeOrder()).asShortBuffer();
				indices.put(mesh.indices).position(0);  //load/commit data

				//load normal array
				FloatBuffer nBuff = null;
				// Lit meshes must carry one normal triple per vertex.
				if (!mesh.unlit)  //only lit surfaces should get normal buffers
				{
					nBuff = ByteBuffer.allocateDirect(mesh.normals.length * 4).order(
							ByteOrder.nativeOrder()).asFloatBuffer();
					nBuff.put(mesh.normals).position(0);  //load/commit data
				}

				// A red of 1.0 gives 0.4 ambient and 0.9 diffuse.
				float[] fAmbient = new float[]{mesh.red * 0.4F, mesh.green * 0.4F, mesh.blue * 0.4F, 1F};  //ambient (40% of the color)
				float[] fDiffuse = new float[]{mesh.red * 0.9F, mesh.green * 0.9F, mesh.blue * 0.9F, 1F};  //diffuse (defined by color)
				float[] fSpecular = new float[]{0.4F, 0.4F, 0.4F, 1F};  //specular (static, gray)

				gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);  //enable vertex usage

				//check to see if this mesh is lit
				if (mesh.unlit)
				{
					gl.glDisable(GL10.GL_LIGHTING);
					gl.glColor4f(mesh.red, mesh.green, mesh.blue, 1);  //set color to line color
				}
				else
				{
					// The normal array is enabled only on the lit path and disabled after each
					// mesh. This keeps a following unlit mesh from reading a stale normal pointer.
					gl.glEnableClientState(GL10.GL_NORMAL_ARRAY);  //enable normal usage
					gl.glEnable(GL10.GL_LIGHTING);  //enable lighting
					//set material attributes for the surface
					gl.glMaterialfv(GL10.GL_FRONT_AND_BACK, GL10.GL_AMBIENT, fAmbient, 0);
					gl.glMaterialfv(GL10.GL_FRONT_AND_BACK, GL10.GL_DIFFUSE, fDiffuse, 0);
					gl.glMaterialfv(GL10.GL_FRONT_AND_BACK, GL10.GL_SPECULAR, fSpecular, 0);
					gl.glMaterialf(GL10.GL_FRONT_AND_BACK, GL10.GL_SHININESS, 50F);  //gloss
					//set buffers (procedure for surfaces)
					gl.glNormalPointer(GL10.GL_FLOAT, 0, nBuff);  //tell OpenGL we're using these normals
				}
				gl.glVertexPointer(3, GL10.GL_FLOAT, 0, fBuff);  //tell OpenGL we're using these vertices

				// Capacity equals the full index count because the buffer is sized exactly. Unlit
				// indices are pairs for lines; lit indices are triples.
				if (mesh.unlit)
					gl.glDrawElements( GL10.GL_LINES, indices.capacity(), GL10.GL_UNSIGNED_SHORT, indices);
				else  //draw surface
					gl.glDrawElements(GL10.GL_TRIANGLES, indices.capacity(), GL10.GL_UNSIGNED_SHORT, indices);

				gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);  //disable vertex usage
				gl.glDisableClientState(GL10.GL_NORMAL_ARRAY);  //disable normal usage (also for later/other meshes)
			}

			// axes stays null until a frame runs with needsInit set, so axisOn must not be true
			// before that.
			if (AxisCommand.axisOn) {
				gl.glDisable(GL10.GL_LIGHTING);  //disable lighting since this looks like poo on labels
				axes.draw(gl);  //draw coordinate axes
				gl.glEnable(GL10.GL_LIGHTING);
			}

			gl.glDisableClientState(GL10.GL_NORMAL_ARRAY);  //disable normal usage
			gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);  //disable client-API

	}
	
	/**
	 * Adjusts the viewport and projection when the surface size changes.
	 */
	public final void onSurfaceChanged( GL10 gl, int width, int height )
	{
		gl.glViewport( 0, 0, width, height );  //reset our viewport
		gl.glMatrixMode( GL10.GL_PROJECTION );  //switch to projection matrix
		gl.glLoadIdentity();  //reset projection matrix
		// The aspect is kept so the needsInit path can rebuild the same projection.
		aspect = (float)width / height;  //calculate aspect ratio
		//set new projection matrix with aspect
		GLU.gluPerspective( gl, 75.0F, aspect, 1F, 100F );
		gl.glMatrixMode( GL10.GL_MODELVIEW );  //switch back to modelview matrix
		gl.glLoadIdentity();  //reset modelview matrix
	}
	
	/**
	 * Initialize the graphics environment. This function is called once when
	 * the renderer starts up. All GL state is set here.
	 */
	public final void onSurfaceCreated( GL10 gl, EGLConfig config )
	{
		gl.glShadeModel( GL10.GL_SMOOTH );  //smooth shading
		gl.glEnable( GL10.GL_LIGHTING );  //enable lighting (means enable shading)
		gl.glEnable( GL10.GL_LIGHT0 );    //light 0
		// Back faces are lit as well, so surfaces seen from below are shaded rather than dark.
		gl.glLightModelf( GL10.GL_LIGHT_MODEL_TWO_SIDE, 1 );  //two-sided lighting
		gl.glBlendFunc( GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA );  //transparency mode
		//set position
		gl.glLightfv( GL10.GL_LIGHT0, GL10.GL_POSITION, lightPosition, 0 );
		gl.glEnable( GL10.GL_MULTISAMPLE );  //multisampling
		//enable depth testing (so I don't have to worry about draw order)
		gl.glEnable( GL10.GL_DEPTH_TEST );  //enable depth test
	}
}
