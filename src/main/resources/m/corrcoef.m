% corrcoef(x,y): matrix of correlation coefficients of the data x and y, [1 r; r 1] with
% r=corr(x,y). corrcoef(X): the coefficients of each pair of columns of the matrix X (a vector
% gives 1).
function R=corrcoef(x,y)
  if nargin==2
    r=corr(x,y);
    R=[1 r;r 1];
    return;
  end
  if size(x,1)==1 | size(x,2)==1
    R=1;
    return;
  end
  c=size(x,2);
  R=eye(c);
  for i=1:c
    for j=i+1:c
      r=corr(x(:,i),x(:,j));
      R(i,j)=r;
      R(j,i)=r;
    end
  end
end
