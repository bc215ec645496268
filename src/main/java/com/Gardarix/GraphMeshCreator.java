package com.Gardarix;

import android.os.Parcel;
import android.os.Parcelable;

/**
* Creates GraphMesh objects for serialization.
*/
final class GraphMeshCreator implements Parcelable.Creator
{
	/**
	* Override default create method to create mesh from parcel.
	* @param in  serialized object to create mesh from.
	* @return created mesh.
	*/
	public final Object createFromParcel( Parcel in )
	{
		// Android calls this for each GraphMesh read from a parcel. The constructor consumes
		// fields in writeToParcel order.
		return new GraphMesh( in );  //delegate to proper constructor
	}

	/**
	* Create an array of meshes of the specified size.
	* @param size  size of the array to create.
	* @return array of GraphMesh objects.
	*/
	public final Object[] newArray( int size )
	{
		// Elements start as null.
		return new GraphMesh[size];
	}
}
