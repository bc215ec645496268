% norm(v): the Euclidean norm of a vector v, the square root of the sum of its elements' squared
% magnitudes; of a matrix, its largest singular value.
function n=norm(v)
  if size(v,1)==1 | size(v,2)==1
    w=abs(v(:));
    n=sqrt(w'*w);
  else
    n=max(svd(v));
  end
end
