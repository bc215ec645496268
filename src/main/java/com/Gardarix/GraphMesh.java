package com.Gardarix;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Encapsulates a graph mesh: a triangle mesh which describes a plot in 3D space.
 */
public final class GraphMesh implements Parcelable
{
	/**
	 * Parcel creator for GraphMesh objects.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public final static Parcelable.Creator CREATOR = new GraphMeshCreator();

	/** Vertex data buffer. */
	public float[] vertices;

	/** Vertex normals buffer. */
	public float[] normals;

	/** Triangle set index. */
	public short[] indices;

	/** Source point data set. */
	public Vector3[] points;

	/** Red value. */
	public float red   = 0.0F;

	/** Green value. */
	public float green = 0.0F;

	/** Blue value. */
	public float blue;

	/** If this mesh should be rendered without GL_LIGHTING enabled. */
	public boolean unlit;

	/**
	 * Recreate GraphMesh from serialized format. This function is used
	 * by Android, not by us.
	 */
	GraphMesh( Parcel in )
	{
		// The read order must mirror writeToParcel exactly: the unlit flag, vertices, indices as
		// ints, normals only when lit, then red, green and blue.
		unlit = ( in.readInt() == 1 );  //first field
		this.vertices = in.createFloatArray();  //create vertices buffer
		int[] ia = in.createIntArray();  //create indices buffer
		// Indices travel as ints and are narrowed back to short, recovering the values written.
		this.indices = new short[ia.length];  //create
		for( int i = 0; i < ia.length; i++ )  //for every index
			this.indices[i] = (short)ia[i];  //copy from int to short value
		// points is not in the parcel and stays null, so a mesh read here can be drawn but not
		// rebuilt with buildBuffers.
		if( !unlit )  //need normals
			this.normals = in.createFloatArray();  //create normals buffer
		red   = in.readFloat();  //read red value
		green = in.readFloat();  //read green value
		blue  = in.readFloat();  //read blue value
	}

	/**
	 * Create graph mesh from a point array.
	 * @param points array of points in (x, y, z) format
	 * @param unlit whether or not this mesh should be rendered without enabling GL_LIGHTING
	 * @param r red value
	 * @param g green value
	 * @param b blue value
	 */
	public GraphMesh( Vector3[] points, boolean unlit, float r, float g, float b )
	{
		//create a default graph mesh
		this.points = points;
		// No buffers are built here. buildBuffers must run before the mesh is drawn or written to
		// a parcel, since both read vertices and indices.
		this.unlit = unlit;
		red   = r;
		green = g;
		blue  = b;
	}

	/**
	 * Computes the vertex normals.
	 */
	private static float[] computeNormals( Vector3[] points )
	{
		// Points form a square grid stored in consecutive blocks of sideLength; 400 points gives
		// 20 by 20. Points past the largest square keep zero normals.
		int sideLength = (int)Math.sqrt( points.length );  //get grid size
		Vector3 p0 = null;
		Vector3 p1 = null;
		Vector3 p2 = null;
		Vector3 p3 = null;  //the differences to the 4 neighbors
		Vector3 n  = new Vector3( 0, 0, 0 );  //normal to point
		Vector3[] normals = new Vector3[4];   //surface normals to compute vertex normal from
		float[] fVertexNormals = new float[points.length * 3];  //normals are computed per vertex, for lighting calculations
		//for every column in the grid
		for( int column = 0; column < sideLength; column++ )
		{
			//for every row in this grid
			for( int row = 0; row < sideLength; row++ )
			{
				// Left/right mean index ±1 within a block, and prev/next mean index ±sideLength.
				// Each difference below is read only when its flag is set, so values left from an
				// earlier point are never used.
				boolean hasPrev = true;
				boolean hasNext = true;
				boolean hasLeft = true;
				boolean hasRite = true;

				//test for edges and corners
				if( row == 0 )  //left edge
					hasLeft = false;  //no left neighbor
				else if( row == sideLength - 1 )  //right edge
					hasRite = false;  //no right neighbor

				if( column == 0 )  //top edge
					hasPrev = false;  //no neighbor above
				else if( column == sideLength - 1 )  //bottom edge
					hasNext = false;  //no neighbor below

				//save current point (center of the 4 neighbors we may have)
				Vector3 p = points[column * sideLength + row];

				//compute 4 neighbors (if relevant)
				if( hasLeft )  //we have a left neighbor
					p0 = Vector3.subtract( p, points[column * sideLength + row - 1] );
				if( hasRite )  //we have a right neighbor
					p1 = Vector3.subtract( points[column * sideLength + row + 1], p );
				if( hasPrev )  //we have a previous neighbor (the one "above" us)
					p2 = Vector3.subtract( points[column * sideLength + row - sideLength], p );
				if( hasNext )  //we have a next neighbor (the one below us)
					p3 = Vector3.subtract( p, points[column * sideLength + row + sideLength] );

				//calculate the normal to each of the 4 surfaces (optimized for corners and edges)
				//our 4 possible neighbors create 4 possible surface normals
				int normalCount = 0;
				//make sure we don't calculate with non-existent values (top-left corner)
				if( hasLeft )
				{
					//calculate our first normal vector
					if( hasPrev )  //has a neighbor above us
						normals[normalCount++] = Vector3.cross( p0, p2 );  //calculate first surface normal
					if( hasNext )  //if we have a neighbor below us
						normals[normalCount++] = Vector3.cross( p0, p3 );  //calculate first surface normal
				}
				//calculate other cross products (if relevant)
				if( hasRite )
				{
					if( hasPrev )  //has right + top (neighbor above)
						normals[normalCount++] = Vector3.cross( p1, p2 );
					if( hasNext )  //has right + bottom (neighbor below)
						normals[normalCount++] = Vector3.cross( p1, p3 );
				}

				//combine normals by summing them
				n.x = n.y = n.z = 0;  //reset normal accumulator
				// NaN points are gaps in the plot. Their surface normals are left out so one gap
				// does not spoil its neighbors' shading.
				for( int normalIndex = 0; normalIndex < normalCount; normalIndex++ )  //for each normal we have
				{
					Vector3 surfaceNormal = normals[normalIndex];  //get the relevant normal
					//skip it if it is NaN
					if( !surfaceNormal.hasNaN() )
						n = Vector3.add( n, surfaceNormal );  //accumulate into total
				}

				//normalize normal
				float scale = (float)Math.sqrt( n.x * n.x + n.y * n.y + n.z * n.z );
				// A zero sum (no usable neighbors) stays the zero vector instead of dividing by
				// zero.
				scale = ( scale == 0 ) ? 1 : 1 / scale;  //store inverse of scale
				n.x *= scale; n.y *= scale; n.z *= scale;  //uniform scale on all coordinates

				//add vertex normal to buffer
				fVertexNormals[( column * sideLength + row ) * 3] = -1 * n.x;
				fVertexNormals[( column * sideLength + row ) * 3 + 1] = -1 * n.y;
				fVertexNormals[( column * sideLength + row ) * 3 + 2] = -1 * n.z;
			}
		}
		return fVertexNormals;  //return normal array
	}

	/**
	 * Constructs the index buffer from the provided vertices.
	 * @param points  points to build index set for.
	 * @return resulting index array.
	 */
	private static short[] buildIndices( Vector3[] points )
	{
		ArrayList indices = new ArrayList();  //internal index buffer
		// Indices are stored as short, so vertex numbers must stay within 32767. A 181 by 181 grid
		// (32761 points) is the largest square that fits.
		int gridSize = (int)Math.sqrt( points.length );  //get grid dimensions
		//for each row of vertices (skip the last row)
		for( int row = 0; row < gridSize - 1; row++ )
		{
			//for each column of vertices (skip the last column)
			for( int col = 0; col < gridSize - 1; col++ )
			{
				//calculate offsets to the four vertices defining the square grid cell
				int cell[] = { row * gridSize + col,
						row * gridSize + col + 1,
						row * gridSize + col + gridSize,
						row * gridSize + col + 1 + gridSize };

				// Both triangles use corners 1 and 2, the shared diagonal, so a NaN there drops
				// the whole cell. A NaN at corner 0 or 3 drops only that triangle.
				if( points[cell[2]].hasNaN() || points[cell[1]].hasNaN() )
					continue;  //skip this cell (or half cell) since it's invalid

				//calculate the index order, splitting the quad along its diagonal
				// 0 - 1
				// |   |
				// 2 - 3
				if( !points[cell[0]].hasNaN() )  //only add left triangle if top-left vertex isn't NaN
				{
					// Both triangles have the same winding, so they face the same way.
					indices.add( (short)cell[0] );
					indices.add( (short)cell[1] );
					indices.add( (short)cell[2] );
				}
				if( !points[cell[3]].hasNaN() )  //only add right triangle if bottom-right vertex isn't NaN
				{
					indices.add( (short)cell[2] );
					indices.add( (short)cell[1] );
					indices.add( (short)cell[3] );
				}
			}
		}
		short[] result = new short[indices.size()];  //create static index buffer
		for( int idx = 0; idx < indices.size(); idx++ )  //copy indices into static index buffer
			result[idx] = (Short)indices.get( idx );
		return result;  //return built indices
	}

	/**
	 * Creates buffers with the appropriate mesh data.
	 */
	public final void buildBuffers()
	{
		int i = 0;
		int x, y;
		//build vertex buffer
		float[] vertices = new float[points.length * 3];
		for( int pointIdx = 0; pointIdx < points.length; pointIdx++ )
		{
			//copy this vertex to the buffer (as 3 abreast floats)
			vertices[pointIdx * 3]     = points[pointIdx].x;
			vertices[pointIdx * 3 + 1] = points[pointIdx].y;
			vertices[pointIdx * 3 + 2] = points[pointIdx].z;
		}
		this.vertices = vertices;  //commit buffer

		// Unlit meshes become GL_LINES, where each index pair is one segment. The first pass joins
		// neighbors within each block and the second joins the same position in consecutive
		// blocks. Returning here means no triangles or normals are built.
		if( unlit )
		{
			Vector3[] points = this.points;
			ArrayList indices = new ArrayList();  //internal index buffer
			int gridSize = (int)Math.sqrt( points.length );  //get grid dimensions
			//for each row of vertices
			for( y = 0; y < gridSize; y++ )
			{
				//for each column of vertices (skip the last column)
				for( x = 0; x < gridSize - 1; x++ )
				{
					//calculate offsets to the two horizontally adjacent vertices
					int cell[] = { y * gridSize + x,
							y * gridSize + x + 1};

					// Dropping a segment when either end is NaN keeps indices in pairs, as
					// GL_LINES needs.
					if( points[cell[0]].hasNaN() || points[cell[1]].hasNaN() )
						continue;  //skip this segment since it's invalid

					if( !points[cell[0]].hasNaN() ) //only add top vertex if it's valid
						indices.add( (short)cell[0] );
					if( !points[cell[1]].hasNaN() )  //only add bottom vertex if it's valid
						indices.add( (short)cell[1] );
				}
			}
			for( y = 0; y < gridSize; y++ )
			{
				//for each row of vertices (skip the last row)
				for( x = 0; x < gridSize - 1; x++ )
				{
					//calculate offsets to the two vertically adjacent vertices
					int cell[] = { x * gridSize + y,
							x * gridSize + y + gridSize};

					if( points[cell[0]].hasNaN() || points[cell[1]].hasNaN() )
						continue;  //skip this segment since it's invalid

					if( !points[cell[0]].hasNaN() ) //only add top vertex if it's valid
						indices.add( (short)cell[0] );
					if( !points[cell[1]].hasNaN() )  //only add bottom vertex if it's valid
						indices.add( (short)cell[1] );
				}
			}

			short[] result = new short[indices.size()];  //create static index buffer
			for( i = 0; i < indices.size(); i++ )  //copy indices into static index buffer
				result[i] = (Short)indices.get( i );
			this.indices = result;
			return;
		}
		//build index array
		this.indices = buildIndices( this.points );

		//if the surface is lit
		if( !unlit )
		{
			//recalculate normals
			this.normals = computeNormals( this.points );
		}
	}

	/**
	 * Describes objects in this class. This function is called by the
	 * Android framework, not by our code.
	 */
	public final int describeContents()
	{
		// No file descriptors are written, so there are no content flags.
		return 0;
	}

	/**
	 * Specifies how we write this object to a serialized stream.
	 * This method is called by Android, not by our code.
	 */
	public final void writeToParcel( Parcel out, int flags )
	{
		// This field order is the contract the Parcel constructor reads back; the two must change
		// together.
		out.writeInt( unlit ? 1 : 0);  //write unlit flag (first field)
		out.writeFloatArray( vertices );  //write vertices buffer
		int[] unsignedIndices = new int[this.indices.length];  //create buffer to hold the indices as ints
		//copy each short to an int
		for( int indexIdx = 0; indexIdx < this.indices.length; indexIdx++ )
			unsignedIndices[indexIdx] = this.indices[indexIdx];  //copy from short to int value
		// Each short widens to the same int value, and the reader narrows it back.
		out.writeIntArray( unsignedIndices );  //write indices buffer
		// The reader skips normals on the same flag, so a lit mesh must have normals here.
		if( !unlit )  //only required for meshes which need normals
			out.writeFloatArray( normals );  //write normals buffer
		out.writeFloat( red );    //red
		out.writeFloat( green );  //green
		out.writeFloat( blue  );  //blue
	}
}
